/*
 * Robolectric tests of the assessment screen and of StatisticsCalculator. The first test saves six
 * tasks through the main activity, opens the screen from its menu and checks the progress bars,
 * percentage labels, counts and verdict. The second test feeds the calculator both saved tasks and
 * hand-built ones, and checks how days are grouped.
 */
package com.tordabex.dailytask.viewImpl;

import static com.tordabex.dailytask.Screens.day;
import static com.tordabex.dailytask.Screens.insertTask;
import static com.tordabex.dailytask.Screens.start;
import static com.tordabex.dailytask.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.model.Task;
import app.presenter.StatisticsCalculator;

import com.tordabex.dailytask.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class TaskAnalyserActivityTest {

    @Test
    public void theScreenShowsRatesCountsAndVerdictOfTheSavedTasks() {
        MainActivity main = start();
        insertTask(main, "Not done", 2, day(-4), day(-4), 0);
        insertTask(main, "Done a day late", 1, day(-4), day(-3), 0);
        insertTask(main, "Done on the day", 1, day(-3), day(-3), 0);
        insertTask(main, "Today", 0, day(0), day(0), 0);
        insertTask(main, "Scheduled, done", 1, day(-2), day(-2), 1);
        insertTask(main, "Scheduled, pending", 0, day(-2), day(-2), 1);

        shadowOf(main).clickMenuItem(R.id.menu_assessment);
        // Under Robolectric the menu click only records the intent, so it is fetched here and used
        // to build the screen, carrying any extras the main activity put on it.
        Intent intent = shadowOf(main).getNextStartedActivity();
        // setup() runs the lifecycle through resume, so the views are filled before they are read.
        TaskAnalyserActivity screen = Robolectric.buildActivity(TaskAnalyserActivity.class, intent).setup().get();
        View root = screen.getWindow().getDecorView();

        // Days by end date, today left out: overall 0, 100 and 50 %; unscheduled 0 and 100 %;
        // scheduled 50 %.
        assertEquals(Arrays.asList(50, 50, 50), Arrays.asList(progress(screen, R.id.task_an_pg_1),
                progress(screen, R.id.task_an_pg_2), progress(screen, R.id.task_an_pg_3)));
        assertEquals("50 %", text(root, R.id.task_an_tv_1));
        assertEquals("50 %", text(root, R.id.task_an_tv_2));
        assertEquals("50 %", text(root, R.id.task_an_tv_3));
        assertEquals("6", text(root, R.id.task_an_count_1));
        assertEquals("2", text(root, R.id.task_an_count_2));
        assertEquals("1", text(root, R.id.task_an_count_3));
        assertEquals("1", text(root, R.id.task_an_between));
        // 150 in all, every rate scoring 2, and one of two completed tasks late: the middle verdict.
        TextView verdict = screen.findViewById(R.id.task_an_final_txt);
        assertEquals("Better, Keep Working..", verdict.getText().toString());
        assertEquals(screen.getResources().getColor(R.color.orange), verdict.getCurrentTextColor());
    }

    @Test
    public void aDayCountsTheTasksThatEndedOnItAndTodayIsLeftOut() {
        MainActivity main = start();
        // The calculator is built before the inserts, yet the count below sees them, so the stored
        // tasks are read when the method is called.
        StatisticsCalculator calculator = new StatisticsCalculator(main, null);
        insertTask(main, "Done a day late", 1, day(-2), day(-1), 0);
        insertTask(main, "Done, no start date", 1, "", day(-1), 0);
        // Only the task with both dates present and differing counts; the one with an empty start
        // date does not.
        assertEquals(Integer.valueOf(1), calculator.countMismatchedDates());

        Task late = task(1, day(-2), day(-1));
        Task today = task(0, day(0), day(0));

        // Only yesterday is a day, and its single task is completed, so the result is 100; today's
        // task adds nothing.
        assertEquals(Integer.valueOf(100), calculator.computeCompletionRate(Arrays.asList(late, today)));
        // Yesterday now has two ending tasks, one with flag 2, so 1 of 2 gives 50.
        assertEquals(Integer.valueOf(50), calculator.computeCompletionRate(
                Arrays.asList(late, task(2, day(-1), day(-1)), today)));
        // With every task ending today no day remains, giving 0.
        assertEquals(Integer.valueOf(0), calculator.computeCompletionRate(Arrays.asList(today)));
    }

    /**
     * Builds a task with only the fields the rate reads, set directly.
     */
    private static Task task(int flag, String date, String toDate) {
        Task task = new Task();
        task.flag = flag;
        task.date = date;
        task.toDate = toDate;
        return task;
    }

    /**
     * Casts without a check, so an id that is not a ProgressBar throws ClassCastException.
     */
    private static int progress(TaskAnalyserActivity screen, int id) {
        return ((ProgressBar) screen.findViewById(id)).getProgress();
    }
}
