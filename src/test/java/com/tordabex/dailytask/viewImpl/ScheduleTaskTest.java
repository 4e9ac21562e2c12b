/*
 * Exercises the ScheduleTask screen, reached from the main menu's schedule item, where a task is
 * saved with the weekdays it repeats on. Helpers open the screen from the intent the main activity
 * starts, fill and save the form, and read the list back as lines such as "1. Gym MON_WED". Day
 * buttons switch between green when chosen and light grey when not, read through their
 * ColorDrawable backgrounds.
 */
package com.tordabex.dailytask.viewImpl;

import static com.tordabex.dailytask.Screens.click;
import static com.tordabex.dailytask.Screens.idle;
import static com.tordabex.dailytask.Screens.rows;
import static com.tordabex.dailytask.Screens.start;
import static com.tordabex.dailytask.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import app.dto.TaskSummary;
import app.tasks.db.TaskDatabase;

import com.tordabex.dailytask.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScheduleTaskTest {

    /**
     * Builds the screen from the intent MainActivity actually started, so the menu wiring is
     * tested too.
     */
    private static ScheduleTask open() {
        MainActivity main = start();
        shadowOf(main).clickMenuItem(R.id.menu_schedule);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ScheduleTask.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ScheduleTask.class, intent).setup().get();
    }

    /**
     * Each day id is clicked once to select it; idling two seconds lets work the save posts with a
     * delay finish before the list is read.
     */
    private static void save(ScheduleTask screen, String task, int... days) {
        click(screen, "New");
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sc_rl_1).getVisibility());
        ((EditText) screen.findViewById(R.id.sc_et_task)).setText(task);
        for (int day : days) {
            screen.findViewById(day).performClick();
        }
        click(screen, "Save");
        idle(2);
    }

    private static List<String> listed(ScheduleTask screen) {
        List<String> lines = new ArrayList<>();
        for (View row : rows((RecyclerView) screen.findViewById(R.id.recyclerView_sc_tasks))) {
            // The number view's text already ends in a space, so it is joined to the task without
            // one, giving "1. Gym".
            lines.add(text(row, R.id.sc_list_num) + text(row, R.id.sc_list_task) + " " + text(row, R.id.sc_list_days));
        }
        return lines;
    }

    private static int colour(ScheduleTask screen, int id) {
        return ((ColorDrawable) screen.findViewById(id).getBackground()).getColor();
    }

    @Test
    public void scheduledTasksAreCreatedEditedAndDeleted() {
        ScheduleTask screen = open();
        assertFalse(screen.getSupportActionBar().isShowing());

        save(screen, "Gym", R.id.sc_txt_mon, R.id.sc_txt_wed);
        save(screen, "Market", R.id.sc_txt_fri);
        // After a save the list panel is shown and the form panel hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.sc_rl_2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.sc_rl_1).getVisibility());
        // Chosen days are joined with underscores in week order.
        assertEquals(Arrays.asList("1. Gym MON_WED", "2. Market FRI"), listed(screen));

        // Tapping a row reopens the form filled with its text and with its days shown green.
        rows((RecyclerView) screen.findViewById(R.id.recyclerView_sc_tasks)).get(0).performClick();
        assertEquals("Gym", ((EditText) screen.findViewById(R.id.sc_et_task)).getText().toString());
        int green = screen.getResources().getColor(R.color.green);
        assertEquals(green, colour(screen, R.id.sc_txt_mon));
        assertEquals(green, colour(screen, R.id.sc_txt_wed));
        ((EditText) screen.findViewById(R.id.sc_et_task)).setText("Gym at seven");
        // Wednesday is toggled off and Thursday on, so the saved days become MON_THU and the row
        // keeps its first position.
        screen.findViewById(R.id.sc_txt_wed).performClick();
        screen.findViewById(R.id.sc_txt_thu).performClick();
        click(screen, "Save");
        idle(2);
        assertEquals(Arrays.asList("1. Gym at seven MON_THU", "2. Market FRI"), listed(screen));

        // A long press opens a popup menu whose delete item removes the row from both the list and
        // the database.
        rows((RecyclerView) screen.findViewById(R.id.recyclerView_sc_tasks)).get(1).performLongClick();
        ShadowPopupMenu.getLatestPopupMenu().getMenu().performIdentifierAction(R.id.opt_delete, 0);
        assertEquals(Arrays.asList("1. Gym at seven MON_THU"), listed(screen));
        List<TaskSummary> stored = new TaskDatabase(screen).getAllScheduledTasks();
        assertEquals(1, stored.size());
        assertEquals("MON_THU", stored.get(0).getDays());
    }

    @Test
    public void anEmptyTextOrNoDaySavesNothingAndADayTogglesBack() {
        ScheduleTask screen = open();
        // Neither an empty text nor a task with no day is stored.
        save(screen, "", R.id.sc_txt_tue);
        save(screen, "No day");

        click(screen, "New");
        screen.findViewById(R.id.sc_txt_sat).performClick();
        // A second click deselects the day, leaving no day chosen, so this save is refused too.
        screen.findViewById(R.id.sc_txt_sat).performClick();
        assertEquals(screen.getResources().getColor(R.color.light_grey), colour(screen, R.id.sc_txt_sat));
        ((EditText) screen.findViewById(R.id.sc_et_task)).setText("Toggled off");
        click(screen, "Save");
        idle(2);

        assertTrue(new TaskDatabase(screen).getAllScheduledTasks().isEmpty());
        assertTrue(listed(screen).isEmpty());
    }

    @Test
    public void textIsClearedOrSpokenAndBackOpensTheMainScreen() {
        ScheduleTask screen = open();
        click(screen, "New");
        EditText input = screen.findViewById(R.id.sc_et_task);
        input.setText("Some words");
        click(screen, "Clear");
        assertEquals("", input.getText().toString());

        // With no activity able to handle speech recognition, Speak only shows a toast.
        click(screen, "Speak");
        assertEquals("Your device doesn't support Speech Input", ShadowToast.getTextOfLatestToast());

        ComponentName recogniser = new ComponentName("org.speech", "org.speech.Recognise");
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(recogniser);
        IntentFilter speech = new IntentFilter(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        // Implicit activity intents resolve only to filters that include CATEGORY_DEFAULT, so the
        // recogniser needs it to be found.
        speech.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(recogniser, speech);
        click(screen, "Speak");
        Intent asked = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, asked.getAction());
        ArrayList<String> heard = new ArrayList<>(Arrays.asList("water the plants", "wash the plates"));
        // Of the recognised phrases, the first one fills the text field.
        shadowOf(screen).receiveResult(asked, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS, heard));
        assertEquals("water the plants", input.getText().toString());

        // Back finishes this screen and starts MainActivity.
        click(screen, "Back");
        assertTrue(screen.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}
