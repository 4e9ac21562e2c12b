/*
 * Toggles the ScheduleTask's wedButton on each click, between green with tag 1 and light grey with
 * tag 0.
 */
package app.ui.click;

import android.view.View;

import app.util.ViewUtils;

import com.tordabex.dailytask.R;
import com.tordabex.dailytask.viewImpl.ScheduleTask;

public class Day3ToggleClickListener implements View.OnClickListener {

    public final ScheduleTask task;

    public Day3ToggleClickListener(ScheduleTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // toString() makes a tag of "0" or of Integer 0 both read as off. The tag must be set
        // before the first click.
        if (task.wedButton.getTag().toString().equals("0")) {
            ViewUtils.setBackgroundColour(task, R.color.green, task.wedButton);
            task.wedButton.setTag(1);
        } else {
            ViewUtils.setBackgroundColour(task, R.color.light_grey, task.wedButton);
            task.wedButton.setTag(0);
        }
    }
}
