/*
 * Drives a SearchableListDialog inside a plain Robolectric activity. It passes three strings as
 * the "items" argument, then checks the title, the positive button text and the row count. It
 * types a query, waits for the filter and taps the one row left. The listener records the item and
 * its position, and the dialog must be closed after the tap.
 */
package app.search;

import static com.tordabex.dailytask.Screens.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchableListDialogTest {

    /**
     * Holds the item and then its position, in the order the listener appends them.
     */
    private static final List<Object> picked = new ArrayList<>();

    @Test
    public void itListsFiltersAndHandsOnTheTappedItem() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SearchableListDialog dialog = new SearchableListDialog();
        Bundle arguments = new Bundle();
        arguments.putSerializable("items", new ArrayList<>(Arrays.asList("Apple", "Banana", "Cherry")));
        dialog.setArguments(arguments);
        dialog.itemListener = (SearchableListDialog.ItemSelectedListener<Object>) (item, position) -> {
            picked.add(item);
            picked.add(position);
        };
        dialog.show(activity.getFragmentManager(), "items");
        // Makes the show transaction run at once, so the dialog exists before idle and before the
        // views are read.
        activity.getFragmentManager().executePendingTransactions();
        idle();

        AlertDialog shown = (AlertDialog) dialog.getDialog();
        assertEquals("Select Item", Shadows.shadowOf(shown).getTitle().toString());
        assertEquals("CLOSE", shown.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ListView list = dialog.listView;
        assertEquals(3, list.getAdapter().getCount());

        dialog.searchView.setQuery("ba", false);
        // Filtering finishes on a background thread, so this polls up to 100 times, 20 ms apart
        // (about two seconds), until one row is left.
        for (int i = 0; i < 100 && list.getAdapter().getCount() != 1; i++) {
            Thread.sleep(20);
            idle();
        }
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("Banana", list.getAdapter().getItem(0));

        // Position 0 is the first row of the filtered list, so the listener gets Banana with 0,
        // not the 1 it has in the full list.
        list.performItemClick(null, 0, 0);
        assertEquals(Arrays.asList("Banana", 0), picked);
        idle();
        assertFalse(shown.isShowing());
    }
}
