package com.tordabex.dailytask;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.tasks.db.TaskDatabase;

import com.tordabex.dailytask.viewImpl.MainActivity;

import org.robolectric.Robolectric;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * What the tests share: starting the app, reading a list as it shows on screen, and days and
 * tasks to start from.
 */
public final class Screens {

    /**
     * setup takes the activity through create, start and resume; idling then runs what those steps
     * posted to the main looper.
     */
    public static MainActivity start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Types a task into the add bar and taps Add. */
    public static void addTask(MainActivity activity, String text) {
        ((EditText) activity.findViewById(R.id.main_et_task)).setText(text);
        activity.findViewById(R.id.main_btn_add).performClick();
    }

    /** Runs what the main looper has due, and what falls due within the given seconds. */
    public static void idle(int seconds) {
        // Moves the paused looper's clock forward; with 0 it runs only tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(seconds, TimeUnit.SECONDS);
    }

    public static void idle() {
        idle(0);
    }

    /** The rows the list shows, laid out as on a phone screen. */
    public static List<View> rows(RecyclerView list) {
        // The adapter may have changed through posted work, so that work runs before the rows are
        // read.
        idle();
        // RecyclerView creates row views only on measure and layout, so a fixed 1080 by 1920 pixel
        // area stands for the phone screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A row that does not fit in the laid-out height has no view and is added as null.
            rows.add(list.getLayoutManager().findViewByPosition(i));
        }
        return rows;
    }

    /** Clicks the control that shows the given label, found as a person finds it. */
    public static void click(Activity activity, String label) {
        find(activity.getWindow().getDecorView(), label).performClick();
    }

    private static View find(View view, String label) {
        // Depth-first in child order, so the first view whose text equals the label wins.
        // contentEquals compares characters only, so styled text still matches.
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        // No view shows the label; click then fails with a NullPointerException.
        return null;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The main list as "number task" lines. */
    public static List<String> taskLines(MainActivity activity) {
        List<String> lines = new ArrayList<>();
        for (View row : rows((RecyclerView) activity.findViewById(R.id.recyclerView_tasks))) {
            // list_num holds the number with its dot, e.g. "1.", so a space is put before the
            // task.
            lines.add(text(row, R.id.list_num) + " " + text(row, R.id.list_task));
        }
        return lines;
    }

    public static String day(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, offset);
        // Uses the default locale: two-digit day, full month name and four-digit year. Offset 0 is
        // today, -1 yesterday and 1 tomorrow.
        return new SimpleDateFormat("dd MMMM yyyy").format(calendar.getTime());
    }

    /**
     * Writes the row straight into the "taks" table, passing flag and is_sc as given. Returns the
     * new row id, or -1 if the insert fails.
     */
    public static long insertTask(Context context, String title, int flag, String date, String toDate, int scheduled) {
        ContentValues values = new ContentValues();
        values.put("task", title);
        values.put("flag", flag);
        values.put("date", date);
        values.put("to_date", toDate);
        values.put("is_sc", scheduled);
        SQLiteDatabase db = new TaskDatabase(context).getWritableDatabase();
        long id = db.insert("taks", null, values);
        db.close();
        return id;
    }
}
