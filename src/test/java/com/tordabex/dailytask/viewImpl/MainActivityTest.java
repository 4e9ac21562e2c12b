/*
 * Drives MainActivity under Robolectric against its SQLite task store, seeding rows through
 * Screens.insertTask or raw SQL and reading back the day header and the numbered task lines. Tests
 * cover today's list, adding tasks, moving between days, what a start does to overdue and
 * scheduled tasks, and opening database files left at versions one and two. Every start() builds a
 * new activity over the same application context, so rows written between two starts are what the
 * later one finds.
 */
package com.tordabex.dailytask.viewImpl;

import static com.tordabex.dailytask.Screens.addTask;
import static com.tordabex.dailytask.Screens.day;
import static com.tordabex.dailytask.Screens.insertTask;
import static com.tordabex.dailytask.Screens.start;
import static com.tordabex.dailytask.Screens.taskLines;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.tasks.db.TaskDatabase;

import com.tordabex.dailytask.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Shared application context; TaskDatabase and each started activity open the same daily_task
     * file through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * The header holds the shown day in the same dd MMMM yyyy form that Screens.day produces, so
     * the two compare directly.
     */
    private static String header(MainActivity activity) {
        return ((TextView) activity.findViewById(R.id.ac_main_txt_1)).getText().toString();
    }

    /** The README's start command runs this test: it prints what the main screen shows. */
    @Test
    public void startShowsTodayAndItsTasks() {
        // A row with flag 1 still appears in today's list while the row dated tomorrow is left
        // out, so the list is chosen by date and not by flag.
        insertTask(context, "Write the report", 0, day(0), day(0), 0);
        insertTask(context, "Call the bank", 1, day(0), day(0), 0);
        insertTask(context, "Tomorrow's task", 0, day(1), day(1), 0);

        MainActivity activity = start();

        System.out.println("DailyTask - " + header(activity));
        for (String line : taskLines(activity)) {
            System.out.println("  " + line);
        }
        assertEquals(day(0), header(activity));
        // Rows are numbered from 1 with a trailing dot, in insertion order.
        assertEquals(Arrays.asList("1. Write the report", "2. Call the bank"), taskLines(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_ll_add).getVisibility());
    }

    @Test
    public void addedTasksAreListedUnderTodayAndEmptyTextAddsNothing() {
        MainActivity activity = start();
        assertEquals(Collections.emptyList(), taskLines(activity));

        addTask(activity, "Buy milk");
        addTask(activity, "Go running");
        // The empty entry is dropped, so only two rows exist and the numbering stops at 2.
        addTask(activity, "");

        assertEquals(Arrays.asList("1. Buy milk", "2. Go running"), taskLines(activity));
        assertEquals("", ((EditText) activity.findViewById(R.id.main_et_task)).getText().toString());
        // Reads the store directly to show the empty entry was not written either.
        assertEquals(2, new TaskDatabase(context).getTasksByDate(day(0)).size());
    }

    @Test
    public void browsingDaysFollowsTheHeaderAndHidesTheAddBarOnOtherDays() {
        MainActivity activity = start();
        addTask(activity, "Buy milk");
        addTask(activity, "Go running");

        // Next moves the header one day ahead; a day with no rows gives an empty list, and the add
        // bar is hidden.
        activity.findViewById(R.id.main_btn_next).performClick();
        assertEquals(day(1), header(activity));
        assertEquals(Collections.emptyList(), taskLines(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.main_ll_add).getVisibility());

        activity.findViewById(R.id.main_btn_previous).performClick();
        assertEquals(day(0), header(activity));
        assertEquals(Arrays.asList("1. Buy milk", "2. Go running"), taskLines(activity));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.main_ll_add).getVisibility());

        // Yesterday hides the add bar just as tomorrow does.
        activity.findViewById(R.id.main_btn_previous).performClick();
        assertEquals(day(-1), header(activity));
        assertEquals(View.GONE, activity.findViewById(R.id.main_ll_add).getVisibility());
    }

    @Test
    public void startRollsOverdueTasksOver() {
        // This first start runs before the rows below exist, so only the later start sees them and
        // rolls them over.
        start();
        long unscheduled = insertTask(context, "Left in progress", 0, day(-2), day(-2), 0);
        long scheduled = insertTask(context, "Scheduled, missed", 0, day(-2), day(-2), 5);
        long done = insertTask(context, "Done long ago", 1, day(-3), day(-3), 0);
        long yesterday = insertTask(context, "Begun yesterday", 0, day(-1), day(-1), 0);
        long undated = insertTask(context, "No end date", 0, day(-2), "", 0);

        // Expected after this start: the unscheduled unfinished row from two days ago and
        // yesterday's row get today as to_date and are listed; the row with is_sc 5 keeps its date
        // but takes flag 2; the finished row with flag 1 and the row with an empty to_date are
        // left unchanged.
        MainActivity activity = start();

        assertEquals(Arrays.asList("1. Left in progress", "2. Begun yesterday"), taskLines(activity));
        TaskDatabase database = new TaskDatabase(context);
        assertEquals(day(0), toDateOf(database, unscheduled));
        assertEquals(day(-2), toDateOf(database, scheduled));
        assertEquals(Integer.valueOf(2), flagOf(database, scheduled));
        assertEquals(day(-3), toDateOf(database, done));
        assertEquals(day(0), toDateOf(database, yesterday));
        assertEquals("", toDateOf(database, undated));
    }

    @Test
    public void todaysScheduledTasksAreAddedOnceADay() {
        // Today's weekday as an English abbreviation such as Mon, upper-cased below to MON to
        // match the days column; tomorrow's weekday is always a different one.
        String today = new SimpleDateFormat("EEE", Locale.ENGLISH).format(Calendar.getInstance().getTime());
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String other = new SimpleDateFormat("EEE", Locale.ENGLISH).format(tomorrow.getTime());
        start();
        SQLiteDatabase db = new TaskDatabase(context).getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("task", "Water the plants");
        values.put("days", today.toUpperCase(Locale.ENGLISH));
        db.insert("sc_tasks", null, values);
        values.put("task", "Not today");
        values.put("days", other.toUpperCase(Locale.ENGLISH));
        db.insert("sc_tasks", null, values);
        db.close();

        // Two more starts on the same day; the list below still holds one copy, so the later start
        // did not add the task again.
        start();
        MainActivity activity = start();

        assertEquals(Collections.singletonList("1. Water the plants"), taskLines(activity));
    }

    @Test
    public void databasesOfVersionsOneAndTwoOpenAndTheAppStarts() {
        // A bare file stamped version 2 that holds the older tables; opening it through the app
        // must keep the task and the user's theme and must leave an empty categories count.
        SQLiteDatabase old = oldDatabase(2);
        old.execSQL("CREATE TABLE taks (id INTEGER PRIMARY KEY AUTOINCREMENT, task TEXT, flag INTEGER, date TEXT, to_date TEXT, is_sc INTEGER)");
        old.execSQL("CREATE TABLE sc_tasks (id INTEGER PRIMARY KEY AUTOINCREMENT, task TEXT, days TEXT)");
        old.execSQL("CREATE TABLE user_daily_task (id INTEGER PRIMARY KEY AUTOINCREMENT, user_role TEXT, notify_flag INTEGER, alarm_time TEXT, user_theme TEXT, info INTEGER, disable_update INTEGER)");
        old.execSQL("INSERT INTO user_daily_task (user_role, notify_flag, alarm_time, user_theme, info, disable_update) VALUES ('admin', 0, '--:--', 'blue', 1, 1)");
        old.execSQL("INSERT INTO taks (task, flag, date, to_date, is_sc) VALUES ('Kept task', 0, '" + day(0) + "', '" + day(0) + "', 0)");
        old.close();

        MainActivity activity = start();
        assertEquals(Collections.singletonList("1. Kept task"), taskLines(activity));
        assertEquals("blue", new TaskDatabase(context).getUser().theme);
        assertEquals(Integer.valueOf(0), new TaskDatabase(context).countActiveCategories());

        // Deleting the file lets oldDatabase(1) create an empty one at version 1, which the app is
        // expected to rebuild with a fresh user row (id 1, theme green) and a working task table.
        context.deleteDatabase("daily_task");
        oldDatabase(1).close();

        activity = start();
        assertEquals(Collections.emptyList(), taskLines(activity));
        assertEquals(Integer.valueOf(1), new TaskDatabase(context).getUser().id);
        assertEquals("green", new TaskDatabase(context).getUser().theme);
        addTask(activity, "After the rebuild");
        assertTrue(taskLines(activity).contains("1. After the rebuild"));
    }

    private SQLiteDatabase oldDatabase(int version) {
        File file = context.getDatabasePath("daily_task");
        // The databases folder may not exist before any helper has opened a database.
        file.getParentFile().mkdirs();
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, null);
        // setVersion stores the SQLite user_version that SQLiteOpenHelper compares with its own
        // version to decide on an upgrade.
        db.setVersion(version);
        return db;
    }

    private static String toDateOf(TaskDatabase database, long id) {
        return column(database, id, "to_date");
    }

    private static Integer flagOf(TaskDatabase database, long id) {
        return Integer.valueOf(column(database, id, "flag"));
    }

    /**
     * Reads one column of the taks row with the given id as a string; the id must exist, because
     * the value is read from the cursor's first row.
     */
    private static String column(TaskDatabase database, long id, String column) {
        SQLiteDatabase db = database.getReadableDatabase();
        Cursor cursor = db.rawQuery("select " + column + " from taks where id = ?", new String[]{String.valueOf(id)});
        cursor.moveToFirst();
        String value = cursor.getString(0);
        cursor.close();
        db.close();
        return value;
    }
}
