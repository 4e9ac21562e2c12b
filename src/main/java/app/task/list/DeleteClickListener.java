package app.task.list;

import android.view.View;
import android.widget.TextView;

import app.dto.TaskListDto;

/**
 * Deletes this row's task at once, without a confirmation step.
 */
public class DeleteClickListener implements View.OnClickListener {
    public final TaskAdapter adapter;
    public final TaskListDto task;
    public final TextView categoryView;

    public DeleteClickListener(TaskAdapter taskAdapter, TaskListDto task, TextView categoryView) {
        this.adapter = taskAdapter;
        this.task = task;
        this.categoryView = categoryView;
    }

    @Override
    public void onClick(View view) {
        adapter.deleteTask(this.task.id, this.categoryView.getText().toString());
    }
}
