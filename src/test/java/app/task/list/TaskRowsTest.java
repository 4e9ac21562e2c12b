/*
 * Exercises the main screen's task rows end to end in Robolectric, using Screens helpers to start
 * MainActivity, add or insert tasks and read rows. It covers the status picker and its stored
 * flag, status buttons that are disabled on other days, deleting from the row and from the
 * long-press menu, and creating and assigning categories, including the refusal of empty choices.
 * It also checks that the category screen lists a category's tasks across dates. Rows are looked
 * up again after each action because a reload may replace the row views.
 */
package app.task.list;

import static com.tordabex.dailytask.Screens.addTask;
import static com.tordabex.dailytask.Screens.day;
import static com.tordabex.dailytask.Screens.idle;
import static com.tordabex.dailytask.Screens.insertTask;
import static com.tordabex.dailytask.Screens.rows;
import static com.tordabex.dailytask.Screens.start;
import static com.tordabex.dailytask.Screens.taskLines;
import static com.tordabex.dailytask.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import app.model.Task;
import app.tasks.db.TaskDatabase;

import com.tordabex.dailytask.R;
import com.tordabex.dailytask.viewImpl.CategoryActivity;
import com.tordabex.dailytask.viewImpl.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskRowsTest {

    /**
     * Starts the main screen and adds each title through the add bar, in order, so they become
     * today's tasks in that order.
     */
    private static MainActivity startWith(String... titles) {
        MainActivity activity = start();
        for (String title : titles) {
            addTask(activity, title);
        }
        return activity;
    }

    /**
     * Fetched again on every call, since a reload after a change may replace the row views.
     */
    private static View row(MainActivity activity, int position) {
        return rows((RecyclerView) activity.findViewById(R.id.recyclerView_tasks)).get(position);
    }

    /**
     * Reads which drawable resource the flag view's background was created from, so icons are
     * compared by resource id.
     */
    private static int icon(View row) {
        return shadowOf(row.findViewById(R.id.list_flag).getBackground()).getCreatedFromResId();
    }

    /**
     * Reads today's tasks from a new TaskDatabase over the application context and returns the one
     * at this position.
     */
    private static Task stored(int position) {
        return new TaskDatabase(RuntimeEnvironment.getApplication()).getTasksByDate(day(0)).get(position);
    }

    @Test
    public void aChosenStatusIsStoredAndShownAfterTheReload() {
        MainActivity activity = startWith("Buy milk");
        // A new task starts in progress: the orange work icon, which later maps to flag 0.
        assertEquals(R.drawable.ic_work_orange_24dp, icon(row(activity, 0)));

        // Tapping the row body shows the three status buttons.
        row(activity, 0).findViewById(R.id.list_rl_1).performClick();
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.common_radio_btns).getVisibility());
        row(activity, 0).findViewById(R.id.list_done).performClick();
        idle(1);
        // Done stores flag 1, and the reloaded row shows the green check.
        assertEquals(Integer.valueOf(1), stored(0).flag);
        assertEquals(R.drawable.ic_check_green_24dp, icon(row(activity, 0)));

        row(activity, 0).findViewById(R.id.list_rl_1).performClick();
        row(activity, 0).findViewById(R.id.list_not_done).performClick();
        idle(1);
        // Not done stores flag 2 and sets toDate to today.
        assertEquals(Integer.valueOf(2), stored(0).flag);
        assertEquals(day(0), stored(0).toDate);
        assertEquals(R.drawable.ic_clear_clear_24dp, icon(row(activity, 0)));

        row(activity, 0).findViewById(R.id.list_rl_1).performClick();
        row(activity, 0).findViewById(R.id.list_inProgress).performClick();
        idle(1);
        // In progress sets the flag back to 0.
        assertEquals(Integer.valueOf(0), stored(0).flag);
        assertEquals(R.drawable.ic_work_orange_24dp, icon(row(activity, 0)));
    }

    @Test
    public void statusButtonsAreForTodayOnly() {
        insertTask(RuntimeEnvironment.getApplication(), "Tomorrow's task", 0, day(1), day(1), 0);
        MainActivity activity = start();
        // The task is dated tomorrow, so the next-day button is needed to bring it on screen.
        activity.findViewById(R.id.main_btn_next).performClick();

        row(activity, 0).findViewById(R.id.list_rl_1).performClick();

        // The row body still opens, but all three status buttons are disabled on any day other
        // than today.
        assertFalse(row(activity, 0).findViewById(R.id.list_done).isEnabled());
        assertFalse(row(activity, 0).findViewById(R.id.list_not_done).isEnabled());
        assertFalse(row(activity, 0).findViewById(R.id.list_inProgress).isEnabled());
    }

    @Test
    public void aTaskIsDeletedFromItsRowAndFromItsLongPressMenu() {
        MainActivity activity = startWith("Buy milk", "Go running", "Read");

        row(activity, 0).findViewById(R.id.txt_btn_delete).performClick();
        // Deleting the first row renumbers the rest from 1: Go running becomes 1 and Read becomes
        // 2.
        assertEquals(Arrays.asList("1. Go running", "2. Read"), taskLines(activity));

        row(activity, 1).findViewById(R.id.list_rl_1).performLongClick();
        // The long press opens a popup menu. Its delete entry removes Read, which is at position 1
        // after the first delete.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.opt_delete, 0);
        assertEquals(Collections.singletonList("1. Go running"), taskLines(activity));
        // The database agrees: one task is left for today.
        assertEquals(1, new TaskDatabase(activity).getTasksByDate(day(0)).size());
    }

    @Test
    public void aCategoryIsCreatedAndAssignedAndEmptyChoicesAreRefused() {
        MainActivity activity = startWith("Buy milk", "Go running");

        row(activity, 0).findViewById(R.id.txt_btn_assign).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no category yet, the assign dialog opens on the create form and hides the assign
        // part.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_create_category).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_assign).getVisibility());
        // Adding with an empty name, and assigning with nothing selected, each show a refusal
        // toast.
        dialog.findViewById(R.id.add_btn_category).performClick();
        assertEquals("Please Enter valid details", ShadowToast.getTextOfLatestToast());
        dialog.findViewById(R.id.cancel_btn_category).performClick();
        dialog.findViewById(R.id.assign_btn).performClick();
        assertEquals("Please Select Category", ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.text_new_category).performClick();
        ((EditText) dialog.findViewById(R.id.et_category)).setText("Home");
        // Creating Home switches the dialog to the assign part, with Home selected in the spinner.
        dialog.findViewById(R.id.add_btn_category).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_assign).getVisibility());
        assertEquals("Home", ((Spinner) dialog.findViewById(R.id.dialog_spn)).getSelectedItem());
        dialog.findViewById(R.id.assign_btn).performClick();

        // Assigning closes the dialog and shows the category label only on the row it was assigned
        // to.
        assertFalse(dialog.isShowing());
        assertEquals(View.VISIBLE, row(activity, 0).findViewById(R.id.rl_category_view).getVisibility());
        assertEquals("Home", text(row(activity, 0), R.id.task_category));
        assertEquals(View.GONE, row(activity, 1).findViewById(R.id.rl_category_view).getVisibility());

        row(activity, 1).findViewById(R.id.list_rl_1).performLongClick();
        // Now that Home exists, the long-press assign entry opens straight on the assign part, and
        // assigning at once picks Home.
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.opt_assign, 0);
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals(View.VISIBLE, second.findViewById(R.id.ll_assign).getVisibility());
        second.findViewById(R.id.assign_btn).performClick();
        assertEquals("Home", text(row(activity, 1), R.id.task_category));
    }

    @Test
    public void tappingACategoryListsThatCategorysTasks() {
        MainActivity activity = startWith("Buy milk", "Go running", "Read");
        assign(activity, 0, "Home");
        assign(activity, 2, "Home");
        assign(activity, 1, "Sport");
        // Old errand is dated five days back. The SQL then ties it to category 1, and the test
        // expects it under Home, so Home, created first, must have id 1.
        insertTask(activity, "Old errand", 1, day(-5), day(-5), 0);
        SQLiteDatabase db = new TaskDatabase(activity).getWritableDatabase();
        db.execSQL("update taks set category_id = 1 where task = 'Old errand'");
        db.close();

        // Tapping the category label starts CategoryActivity with the name in the CATEGORY extra.
        row(activity, 0).findViewById(R.id.task_category).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CategoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Home", intent.getStringExtra("CATEGORY"));

        // The captured intent is used to build the category screen directly, because the started
        // activity is only recorded, not launched.
        CategoryActivity screen = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        assertEquals("Home", screen.getSupportActionBar().getTitle());
        List<View> rows = rows((RecyclerView) screen.findViewById(R.id.recyclerView_category_tasks));
        // Home lists Buy milk and Read from today and Old errand from five days back: three rows,
        // with the Sport task left out.
        assertEquals(3, rows.size());
        assertEquals("1. Buy milk " + day(0), line(rows.get(0)));
        assertEquals("2. Read " + day(0), line(rows.get(1)));
        assertEquals("3. Old errand " + day(-5), line(rows.get(2)));
        assertEquals(R.drawable.ic_check_green_24dp,
                shadowOf(rows.get(2).findViewById(R.id.cat_list_flag).getBackground()).getCreatedFromResId());
        assertEquals(R.drawable.ic_work_orange_24dp,
                shadowOf(rows.get(0).findViewById(R.id.cat_list_flag).getBackground()).getCreatedFromResId());

        // An unknown category name gives an empty list.
        intent.putExtra("CATEGORY", "Garden");
        screen = Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
        assertEquals(0, rows((RecyclerView) screen.findViewById(R.id.recyclerView_category_tasks)).size());
    }

    /**
     * Joins a category row's number, title and date texts with spaces, for example "1. Buy milk"
     * followed by a space and today's date.
     */
    private static String line(View row) {
        return text(row, R.id.cat_list_num) + " " + text(row, R.id.cat_list_task) + " " + text(row, R.id.txt_task_category);
    }

    /**
     * Assigns a category to a row, creating it first unless it is already the spinner's last
     * entry, then selects that last entry. This relies on a new category being appended at the end
     * of the spinner.
     */
    private static void assign(MainActivity activity, int position, String category) {
        row(activity, position).findViewById(R.id.txt_btn_assign).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.text_new_category).performClick();
        Spinner spinner = dialog.findViewById(R.id.dialog_spn);
        if (spinner.getAdapter() == null || !category.equals(spinner.getItemAtPosition(spinner.getCount() - 1))) {
            ((EditText) dialog.findViewById(R.id.et_category)).setText(category);
            dialog.findViewById(R.id.add_btn_category).performClick();
        }
        spinner.setSelection(spinner.getCount() - 1);
        dialog.findViewById(R.id.assign_btn).performClick();
    }
}
