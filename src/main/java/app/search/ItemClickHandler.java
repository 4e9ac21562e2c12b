/*
 * Turns a tap on a row of SearchableListDialog's list into a call on its item listener, passing
 * the adapter's item at that position, and then closes the dialog.
 */
package app.search;

import android.view.View;
import android.widget.AdapterView;

public class ItemClickHandler implements AdapterView.OnItemClickListener {
	public final SearchableListDialog dialog;

	public ItemClickHandler(SearchableListDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		Object item = dialog.adapter.getItem(position);
		// The dialog's itemListener must be set before a row is tapped.
		dialog.itemListener.onItemSelected(item, position);
		dialog.getDialog().dismiss();
	}
}
