/*
 * Checked-change handler for a notification switch in a dialog. It reads the TimePicker's time
 * first. When the switch is checked, it schedules a daily alarm, sets the notify flag to 1 and
 * stores the zero-padded time. When unchecked, it cancels the alarm, sets the flag to 0 and stores
 * "--:--". Both paths show a toast and then dismiss the dialog.
 */
package app.ui.click;

import android.app.Dialog;
import android.os.Build;
import android.widget.CompoundButton;
import android.widget.TimePicker;
import android.widget.Toast;


import com.tordabex.dailytask.viewImpl.MainActivity;

public class NotificationSwitchListener implements CompoundButton.OnCheckedChangeListener {

    public final MainActivity activity;
    public final TimePicker timePicker;
    public final Dialog dialog;

    public NotificationSwitchListener(MainActivity activity, TimePicker timePicker, Dialog dialog) {
        this.activity = activity;
        this.timePicker = timePicker;
        this.dialog = dialog;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean bool) {

        int minutes;
        int hours;

        // getHour and getMinute need API 23 (M). Earlier versions use getCurrentHour and
        // getCurrentMinute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hours = timePicker.getHour();
        } else {
            hours = timePicker.getCurrentHour();
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            minutes = timePicker.getMinute();
        } else {
            minutes = timePicker.getCurrentMinute();
        }

        if (bool) {
            activity.presenter.scheduleDailyAlarm(hours, minutes);
            activity.presenter.updateNotifyFlag(1);
            // Example: 9 and 5 give "9:05", and 21 and 30 give "21:30". Only the minutes are
            // padded.
            activity.presenter.updateAlarmTime(hours + ":" + (minutes < 10 ? "0" : "") + minutes);

            Toast.makeText(
                    activity.getApplicationContext(), "Notification Enabled ",
                    Toast.LENGTH_LONG
            ).show();
        } else {
            activity.presenter.cancelAlarm();
            activity.presenter.updateNotifyFlag(0);
            // "--:--" takes the place of a stored time while notifications are off.
            activity.presenter.updateAlarmTime("--:--");

            Toast.makeText(
                    activity.getApplicationContext(), "Notification Disabled " ,
                    Toast.LENGTH_LONG
            ).show();
        }
        // The dialog closes after either branch, so each toggle ends the dialog.
        dialog.dismiss();
    }
}
