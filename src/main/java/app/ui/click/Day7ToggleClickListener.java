/*
 * Toggles the ScheduleTask's sunButton on each click, between green with tag 1 and light grey with
 * tag 0.
 */
package app.ui.click;

import android.view.View;

import app.util.ViewUtils;

import com.tordabex.dailytask.R;
import com.tordabex.dailytask.viewImpl.ScheduleTask;

public class Day7ToggleClickListener implements View.OnClickListener {

    public final ScheduleTask task;

    public Day7ToggleClickListener(ScheduleTask task) {
        this.task = task;
    }

    @Override
    public void onClick(View v) {
        // toString() makes a tag of "0" or of Integer 0 both read as off. The tag must be set
        // before the first click.
        if (task.sunButton.getTag().toString().equals("0")) {
            ViewUtils.setBackgroundColour(task, R.color.green, task.sunButton);
            task.sunButton.setTag(1);
        } else {
            ViewUtils.setBackgroundColour(task, R.color.light_grey, task.sunButton);
            task.sunButton.setTag(0);
        }
    }
}
