/*
 * Marks a task done when its Done radio button is tapped, then fades the row's radio group. One
 * second later it hides the button row and reloads the list for the header date, which leaves the
 * fade-out time to play first. The status string comes from the button's tag, so the trimmed tag
 * must read Done for updateTaskStatus to store flag 1.
 */
package app.task.list;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import app.dto.TaskListDto;

import com.tordabex.dailytask.R;

public class DoneClickListener implements View.OnClickListener {

    public final TaskAdapter adapter;
    public final TaskAdapter.TaskViewHolder holder;
    public final TaskListDto task;
    public final TextView dateView;

    public DoneClickListener(TaskAdapter taskAdapter, TaskAdapter.TaskViewHolder holder, TaskListDto data, TextView dateView) {
        this.adapter = taskAdapter;
        this.holder = holder;
        this.task = data;
        this.dateView = dateView;
    }

    @Override
    public void onClick(View view) {
        adapter.updateTaskStatus(holder.done.getTag().toString().trim(), this.task.id);
        Animation animationFadeout = AnimationUtils.loadAnimation(adapter.context.getApplicationContext(), R.anim.fade_out);
        holder.radioGroup.startAnimation(animationFadeout);
        new Handler().postDelayed(new Runnable() {
            public void run() {
                holder.common_radio_btns.setVisibility(View.GONE);
                adapter.presenter.loadTasks(dateView.getText().toString());
            }
        }, 1000);
    }
}
