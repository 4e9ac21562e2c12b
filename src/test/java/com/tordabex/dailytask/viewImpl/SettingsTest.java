/*
 * Checks the theme and reminder dialogs opened from the main menu. Choosing a theme saves it on
 * the user row, finishes the activity and restarts it, and the new colours are read off both the
 * main screen and the schedule screen. The reminder dialog's switch and enable button store
 * notifyFlag and alarmTime and set or cancel one daily alarm, whose firing posts a notification
 * that opens MainActivity.
 */
package com.tordabex.dailytask.viewImpl;

import static com.tordabex.dailytask.Screens.idle;
import static com.tordabex.dailytask.Screens.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.widget.Switch;
import android.widget.TimePicker;

import app.model.User;
import app.tasks.db.TaskDatabase;

import com.tordabex.dailytask.R;
import com.tordabex.dailytask.service.NotificationBroadcastReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Returns the activity built from the restart intent, since the old one is finishing; the
     * tests check colours on the returned one.
     */
    private static MainActivity chooseTheme(MainActivity activity, int button) {
        shadowOf(activity).clickMenuItem(R.id.menu_theme);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(button).performClick();
        idle(1);
        assertFalse(dialog.isShowing());
        assertTrue(activity.isFinishing());
        Intent restart = shadowOf(activity).getNextStartedActivity();
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class, restart).setup().get();
        idle();
        return restarted;
    }

    private static int background(android.app.Activity activity, int id) {
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    /**
     * Compares the theme colour with the status bar and the header, then opens the schedule screen
     * and checks its header colour and the drawable resources of its bottom bar and button, which
     * Robolectric records through getCreatedFromResId.
     */
    private static void assertThemed(MainActivity activity, int colour, int bottom, int button) {
        int expected = activity.getResources().getColor(colour);
        assertEquals(expected, activity.getWindow().getStatusBarColor());
        assertEquals(expected, background(activity, R.id.main_fl_1));
        shadowOf(activity).clickMenuItem(R.id.menu_schedule);
        ScheduleTask schedule = Robolectric.buildActivity(ScheduleTask.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        assertEquals(expected, background(schedule, R.id.sc_fl_1));
        assertEquals(bottom, shadowOf(schedule.findViewById(R.id.sc_fl_2).getBackground()).getCreatedFromResId());
        assertEquals(button, shadowOf(schedule.findViewById(R.id.sc_rl_3).getBackground()).getCreatedFromResId());
    }

    @Test
    public void aChosenThemeIsSavedAndTheScreenRestartsInIt() {
        MainActivity activity = start();
        // Green is what a fresh start shows before any theme is chosen.
        assertThemed(activity, R.color.green, R.drawable.shape_bottom_green, R.drawable.shape_sc_button_green);

        activity = chooseTheme(activity, R.id.theme_purple);
        assertEquals("purple", new TaskDatabase(activity).getUser().theme);
        assertThemed(activity, R.color.purple, R.drawable.shape_bottom_purple, R.drawable.shape_sc_button_purple);

        shadowOf(activity).clickMenuItem(R.id.menu_theme);
        Dialog dialog = ShadowDialog.getLatestDialog();
        int grey = activity.getResources().getColor(R.color.light_grey);
        // In the theme dialog the current theme's button is dark grey and the others light grey.
        assertEquals(activity.getResources().getColor(R.color.dark_grey),
                ((ColorDrawable) dialog.findViewById(R.id.theme_purple).getBackground()).getColor());
        assertEquals(grey, ((ColorDrawable) dialog.findViewById(R.id.theme_blue).getBackground()).getColor());
        dialog.dismiss();

        activity = chooseTheme(activity, R.id.theme_blue);
        assertEquals("blue", new TaskDatabase(activity).getUser().theme);
        assertThemed(activity, R.color.blue, R.drawable.shape_bottom_blue, R.drawable.shape_sc_button_blue);
    }

    private static Dialog reminderDialog(MainActivity activity, int hour, int minute) {
        shadowOf(activity).clickMenuItem(R.id.menu_reminder);
        Dialog dialog = ShadowDialog.getLatestDialog();
        TimePicker picker = dialog.findViewById(R.id.reminder_time);
        // The time is set before the switch is touched, because switching on saves what the picker
        // shows at that moment.
        picker.setHour(hour);
        picker.setMinute(minute);
        return dialog;
    }

    private static List<ShadowAlarmManager.ScheduledAlarm> alarms(Context context) {
        return shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void theReminderSwitchSetsAndCancelsTheDailyAlarm() {
        MainActivity activity = start();
        Dialog dialog = reminderDialog(activity, 7, 30);
        Switch reminder = dialog.findViewById(R.id.reminder_switch);
        assertFalse(reminder.isChecked());
        // Switching on closes the dialog at once, stores the flag and the time, and schedules one
        // repeating alarm a day apart aimed at NotificationBroadcastReceiver.
        reminder.setChecked(true);

        assertFalse(dialog.isShowing());
        assertEquals("Notification Enabled ", ShadowToast.getTextOfLatestToast());
        User user = new TaskDatabase(activity).getUser();
        assertEquals(Integer.valueOf(1), user.notifyFlag);
        // The hour is stored unpadded and the minute padded to two digits, as 7:30 here and 21:05
        // below.
        assertEquals("7:30", user.alarmTime);
        List<ShadowAlarmManager.ScheduledAlarm> alarms = alarms(activity);
        assertEquals(1, alarms.size());
        assertEquals(AlarmManager.INTERVAL_DAY, alarms.get(0).getIntervalMs());
        assertEquals(NotificationBroadcastReceiver.class.getName(),
                shadowOf(alarms.get(0).operation).getSavedIntent().getComponent().getClassName());

        dialog = reminderDialog(activity, 7, 30);
        reminder = dialog.findViewById(R.id.reminder_switch);
        // The reopened dialog reflects the stored flag, so the switch starts checked.
        assertTrue(reminder.isChecked());
        // Switching off resets the time to --:--, clears the flag and leaves no alarm scheduled.
        reminder.setChecked(false);

        assertEquals("Notification Disabled ", ShadowToast.getTextOfLatestToast());
        user = new TaskDatabase(activity).getUser();
        assertEquals(Integer.valueOf(0), user.notifyFlag);
        assertEquals("--:--", user.alarmTime);
        assertTrue(alarms(activity).isEmpty());

        dialog = reminderDialog(activity, 21, 5);
        // The enable button is a second way to switch on, saving 21:05 and setting one alarm.
        dialog.findViewById(R.id.reminder_enable).performClick();
        assertEquals("21:05", new TaskDatabase(activity).getUser().alarmTime);
        assertEquals(Integer.valueOf(1), new TaskDatabase(activity).getUser().notifyFlag);
        assertEquals(1, alarms(activity).size());
    }

    @Test
    public void theFiredAlarmPostsAReminderThatOpensTheApp() throws Exception {
        MainActivity activity = start();
        reminderDialog(activity, 8, 0).findViewById(R.id.reminder_enable).performClick();

        // send fires the alarm's PendingIntent; idling lets the broadcast reach the receiver
        // before the notifications are read.
        alarms(activity).get(0).operation.send();
        idle();

        NotificationManager manager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> posted = shadowOf(manager).getAllNotifications();
        assertEquals(1, posted.size());
        assertEquals(MainActivity.class.getName(),
                shadowOf(posted.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
