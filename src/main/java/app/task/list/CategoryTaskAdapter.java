/*
 * Fills a RecyclerView from an array of CategoryTaskListDto. Each row gets a 1-based number, the
 * task text, the date and an icon chosen by the task's flag. Each bind also writes the DTO to the
 * log.
 */
package app.task.list;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.tordabex.dailytask.R;

import app.dto.CategoryTaskListDto;

public class CategoryTaskAdapter extends RecyclerView.Adapter<CategoryTaskAdapter.CategoryViewHolder> {

    public CategoryTaskListDto[] tasks;
    public Context context;

    public CategoryTaskAdapter(CategoryTaskListDto[] tasks, Context context) {
        this.tasks = tasks;
        this.context = context;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed for layout params only, with attach false, because RecyclerView
        // adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.category_task_list, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        CategoryTaskListDto task = tasks[position];
        Log.i("CategoryTaskAdapter", "dto: data : "+task.toString());
        // Numbering is 1-based: position 0 shows "1." and position 4 shows "5.".
        holder.numberView.setText((position+1)+".");
        holder.taskView.setText(task.task);
        holder.dateView.setText(task.taskDate);
        // Flag 0 shows the work icon, 1 the check icon and 2 the clear icon. Any other value sets
        // no background, so a reused holder keeps the icon from the row it showed before.
        if (task.flag == 0) {
            holder.flagView.setBackground(ContextCompat.getDrawable(context,R.drawable.ic_work_orange_24dp));
        }
        if (task.flag == 1) {
            holder.flagView.setBackground(ContextCompat.getDrawable(context,R.drawable.ic_check_green_24dp));
        }
        if (task.flag == 2) {
            holder.flagView.setBackground(ContextCompat.getDrawable(context,R.drawable.ic_clear_clear_24dp));
        }
    }

    @Override
    public int getItemCount() {
        // The row count is the array length. Replacing the tasks field does not by itself refresh
        // the list.
        return tasks.length;
    }

    /**
     * Looks up the row's views once, so binding only sets their contents.
     */
    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView numberView;
        public TextView taskView;
        public TextView dateView;
        public ImageView flagView;

        public CategoryViewHolder(View view) {

            super(view);

            numberView = view.findViewById(R.id.cat_list_num);
            taskView = view.findViewById(R.id.cat_list_task);
            flagView = view.findViewById(R.id.cat_list_flag);
            dateView = view.findViewById(R.id.txt_task_category);
        }
    }
}
