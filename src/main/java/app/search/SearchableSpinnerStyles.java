package app.search;

public final class SearchableSpinnerStyles {
	public final static int[] SearchableSpinner = {0x7f0300f2};
	/**
	 * Index of the hintText attribute within the SearchableSpinner array.
	 */
	public final static int SearchableSpinner_hintText = 0;
}
