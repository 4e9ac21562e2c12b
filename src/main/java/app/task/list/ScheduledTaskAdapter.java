/*
 * Fills a RecyclerView from an array of TaskSummary, one numbered row per scheduled task with its
 * text and days. Each bound row gets a click listener that loads the task into the activity's edit
 * form, and a long-click listener that opens a menu. Choosing delete in that menu removes the
 * task's row from the sc_tasks table by id. It then reads all scheduled tasks again and puts a new
 * adapter on the activity's list. context must be an Activity.
 */
package app.task.list;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.dailytask.R;

import app.dto.TaskSummary;
import app.tasks.db.TaskDatabase;

import java.util.List;

public class ScheduledTaskAdapter extends RecyclerView.Adapter<ScheduledTaskAdapter.ScheduledTaskViewHolder> {

    /**
     * The array is not changed in place. After a delete, a new adapter with a fresh array replaces
     * this one.
     */
    public TaskSummary[] tasks;
    public Context context;

    public ScheduledTaskAdapter(TaskSummary[] tasks, Context context) {

        this.tasks = tasks;
        this.context = context;
    }

    @Override
    public ScheduledTaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.scheduled_task_list, parent, false);
        return new ScheduledTaskViewHolder(view);

    }

    public static class ScheduledTaskViewHolder extends RecyclerView.ViewHolder {

        public TextView numberView;
        public TextView taskView;
        public TextView daysView;
        public RelativeLayout rowLayout;

        public ScheduledTaskViewHolder(View view) {

            super(view);

            numberView = view.findViewById(R.id.sc_list_num);
            taskView = view.findViewById(R.id.sc_list_task);
            daysView = view.findViewById(R.id.sc_list_days);
            rowLayout = view.findViewById(R.id.sc_list_rl);
        }
    }

    @Override
    public void onBindViewHolder(ScheduledTaskViewHolder holder, int position) {

        TaskSummary task = tasks[position];
        // Position 2 shows "3. ".
        holder.numberView.setText((position+1)+". ");
        holder.taskView.setText(task.getTask());
        // The underscore-separated day string, which ScheduleClickListener splits.
        holder.daysView.setText(task.getDays());

        String taskName = task.getTask();
        String days = task.getDays();
        Integer taskId = task.id;
        // New listeners are made on every bind, so a reused holder always carries the current
        // row's name, days and id.
        holder.rowLayout.setOnClickListener(new ScheduleClickListener(this, taskName, days, taskId));
        holder.rowLayout.setOnLongClickListener(new ScheduleLongClickListener(this, holder, taskId));
    }

    @Override
    public int getItemCount() {

        return tasks.length;
    }

    /**
     * A static entry point used by ScheduleLongClickListener to reach buildPopupMenu.
     */
    public static void showPopupMenu(ScheduledTaskAdapter owner, RelativeLayout layout, Integer id) {
        owner.buildPopupMenu(layout, id);
    }

    public final void buildPopupMenu(RelativeLayout rowLayout, Integer taskId) {

        // The menu is anchored at the pressed row and uses this adapter's context.
        PopupMenu popup = new PopupMenu(context, rowLayout);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.sc_task_menu, popup.getMenu());
        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // Only opt_delete has an action. Any other item still returns true as handled.
                switch (item.getItemId()) {
                    case R.id.opt_delete:

                        TaskDatabase taskDatabase = new TaskDatabase(context);
                        SQLiteDatabase db = null;

                        try {
                            db = taskDatabase.getWritableDatabase();
                            // The id is bound as an argument.
                            db.delete("sc_tasks",
                                    "id=?",
                                    new String[]{String.valueOf(taskId)});
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            db.close();
                        }

                        // The list is reloaded whether or not a row was deleted.
                        Context parent = context;
                        // The full scheduled list comes back as a raw List, copied into an array
                        // of exactly its size. An empty result yields an empty list view.
                        List allScheduledTasks = new TaskDatabase(parent).getAllScheduledTasks();
                        TaskSummary[] scTask = new TaskSummary[allScheduledTasks.size()];
                        allScheduledTasks.toArray(scTask);

                        // Relies on context being an Activity that holds recyclerView_sc_tasks.
                        RecyclerView scTaskView = ((Activity) parent).findViewById(R.id.recyclerView_sc_tasks);
                        ScheduledTaskAdapter adapter = new ScheduledTaskAdapter(scTask, parent);

                        // Fixed size and a new LinearLayoutManager are set again on each reload,
                        // along with the new adapter.
                        scTaskView.setHasFixedSize(true);
                        scTaskView.setLayoutManager(new LinearLayoutManager(parent));
                        scTaskView.setAdapter(adapter);
                }
                return true;
            }
        });

        popup.show();
    }
}
