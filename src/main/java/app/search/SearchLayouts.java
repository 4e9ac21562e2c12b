/*
 * Layout resource id that SearchableListDialog inflates as its content.
 */
package app.search;

public final class SearchLayouts {
	public final static int searchable_list_dialog = 0x7f0b0042;
}
