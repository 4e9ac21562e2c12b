/*
 * Shows the scheduled-task list: showScheduledTasks reads every summary from its own TaskDatabase,
 * copies them into an array and binds them to the screen's RecyclerView through a new
 * ScheduledTaskAdapter.
 */
package app.presenter;

import android.app.Activity;
import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dto.TaskSummary;
import app.task.list.ScheduledTaskAdapter;
import app.tasks.db.TaskDatabase;
import app.ui.callback.TaskMarker;
import app.view.ScheduledTaskView;

import com.tordabex.dailytask.R;

import java.util.List;

public class ScheduledTaskPresenter implements ScheduledTaskView {

    public TaskDatabase database;
    public Context context;

    /**
     * The screen argument is not stored; only the context is kept, and it must be an Activity for
     * showScheduledTasks.
     */
    public ScheduledTaskPresenter(TaskMarker screen, Context context) {
        this.context = context;
        database = new TaskDatabase(context);
    }

    @Override
    public void showScheduledTasks() {

        List<TaskSummary> tasks = database.getAllScheduledTasks();
        TaskSummary[] allTasks = new TaskSummary[tasks.size()];
        tasks.toArray(allTasks);


        // The cast fails for a non-Activity context, and the id must be in the current layout or
        // findViewById returns null.
        RecyclerView recyclerView = ((Activity) context).findViewById(R.id.recyclerView_sc_tasks);

        ScheduledTaskAdapter taskAdapter = new ScheduledTaskAdapter(allTasks, context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(taskAdapter);
    }
}
