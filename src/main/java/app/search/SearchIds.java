/*
 * Resource ids that SearchableListDialog looks up for its search field and list.
 */
package app.search;

public final class SearchIds {
	public final static int listItems = 0x7f0800a8;
	public final static int search = 0x7f080114;
}
