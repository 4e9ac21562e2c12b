/*
 * Deletes one task through the adapter when its delete button is tapped. The date passed for the
 * reload is the header's text at the moment of the click, not at bind time.
 */
package app.task.list;

import android.view.View;
import android.widget.TextView;

import app.dto.TaskListDto;

public class DeleteClickListener implements View.OnClickListener {
    public final TaskAdapter adapter;
    public final TaskListDto task;
    public final TextView dateView;

    public DeleteClickListener(TaskAdapter taskAdapter, TaskListDto task, TextView dateView) {
        this.adapter = taskAdapter;
        this.task = task;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View view) {
        adapter.deleteTask(this.task.id, this.dateView.getText().toString());
    }
}
