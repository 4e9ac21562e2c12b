package app.task.list;

import android.view.View;
import android.widget.TextView;

import app.dto.TaskListDto;

/**
 * Long press opens the task menu, passing the header's current text as the reload tag.
 */
public class TaskLongClickListener implements View.OnLongClickListener {
    public final TaskAdapter adapter;
    public final TaskAdapter.TaskViewHolder holder;
    public final TextView categoryView;
    public final TaskListDto task;

    public TaskLongClickListener(TaskAdapter taskAdapter, TaskAdapter.TaskViewHolder holder, TaskListDto data, TextView categoryView) {
        this.adapter = taskAdapter;
        this.holder = holder;
        this.task = data;
        this.categoryView = categoryView;
    }

    @Override
    public boolean onLongClick(View view) {
        this.adapter.showTaskMenu(this.holder.taskLayout, this.task.id, this.categoryView.getText().toString());
        // Returning true consumes the long press so the row's normal click does not also fire.
        return true;
    }
}
