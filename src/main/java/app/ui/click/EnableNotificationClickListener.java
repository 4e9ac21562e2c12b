/*
 * Click handler that reads the hour and minute from a TimePicker and schedules a daily alarm for
 * that time through the activity's presenter. It also sets the notify flag to 1, stores the time
 * as text, shows a toast and closes the dialog.
 */
package app.ui.click;

import android.app.Dialog;
import android.os.Build;
import android.view.View;
import android.widget.TimePicker;
import android.widget.Toast;


import com.tordabex.dailytask.viewImpl.MainActivity;

public class EnableNotificationClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final TimePicker timePicker;
    public final Dialog dialog;

    public EnableNotificationClickListener(MainActivity activity, TimePicker timePicker, Dialog dialog) {
        this.activity = activity;
        this.timePicker = timePicker;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {

        int minutes;
        int hours;

        // getHour and getMinute exist from API 23 (M). Older devices fall back to getCurrentHour
        // and getCurrentMinute.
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

        activity.presenter.scheduleDailyAlarm(hours, minutes);
        activity.presenter.updateNotifyFlag(1);
        // Minutes under 10 get a leading zero and hours are not padded. For example, 7 and 5 give
        // "7:05", and 14 and 30 give "14:30".
        activity.presenter.updateAlarmTime(hours + ":" + (minutes < 10 ? "0" : "") + minutes);

        Toast.makeText(
                activity.getApplicationContext(), "Notification Enabled ",
                Toast.LENGTH_LONG
        ).show();

        dialog.dismiss();
    }
}
