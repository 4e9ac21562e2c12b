/*
 * Opens the adapter's category dialog for one task when its assign button is tapped. It passes the
 * task id and the header date text, read at click time, for the reload that follows.
 */
package app.task.list;

import android.view.View;
import android.widget.TextView;

import app.dto.TaskListDto;

public class AssignClickListener implements View.OnClickListener {

    public final TaskAdapter adapter;
    public final TaskListDto task;
    public final TextView dateView;

    public AssignClickListener(TaskAdapter adapter, TaskListDto task, TextView dateView) {
        this.adapter = adapter;
        this.task = task;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View view) {
        this.adapter.showCategoryDialog(this.task.id, this.dateView.getText().toString());
    }
}
