/*
 * On a long press of a scheduled-task row, opens the owner adapter's popup menu, anchored at the
 * row layout, for the task id captured at bind. It returns true to consume the press, so no click
 * follows.
 */
package app.task.list;

import android.view.View;

public class ScheduleLongClickListener implements View.OnLongClickListener {
    public final ScheduledTaskAdapter owner;
    public final ScheduledTaskAdapter.ScheduledTaskViewHolder holder;
    public final Integer taskId;

    @Override
    public boolean onLongClick(View view) {
        ScheduledTaskAdapter.showPopupMenu(owner, this.holder.rowLayout, this.taskId);
        return true;
    }

    public ScheduleLongClickListener(ScheduledTaskAdapter owner, ScheduledTaskAdapter.ScheduledTaskViewHolder holder, Integer taskId) {
        this.owner = owner;
        this.holder = holder;
        this.taskId = taskId;
    }
}
