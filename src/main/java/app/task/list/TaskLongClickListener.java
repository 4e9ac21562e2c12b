/*
 * Shows the assign and delete popup menu anchored on a task row after a long press. It passes the
 * task id and the header date text read at that moment. Returning true consumes the press, so no
 * ordinary click follows.
 */
package app.task.list;

import android.view.View;
import android.widget.TextView;

import app.dto.TaskListDto;

public class TaskLongClickListener implements View.OnLongClickListener {
    public final TaskAdapter adapter;
    public final TaskAdapter.TaskViewHolder holder;
    public final TextView dateView;
    public final TaskListDto task;

    public TaskLongClickListener(TaskAdapter taskAdapter, TaskAdapter.TaskViewHolder holder, TaskListDto data, TextView dateView) {
        this.adapter = taskAdapter;
        this.holder = holder;
        this.task = data;
        this.dateView = dateView;
    }

    @Override
    public boolean onLongClick(View view) {
        this.adapter.showTaskMenu(this.holder.taskLayout, this.task.id, this.dateView.getText().toString());
        return true;
    }
}
