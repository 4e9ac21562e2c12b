/*
 * Toggles the row's status buttons on each tap, then disables them unless the list shown is
 * today's.
 */
package app.task.list;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.tordabex.dailytask.R;

/**
 * Tapping a row shows or hides its status radio buttons with a fade; the last two fields are
 * the header view and today's date text.
 */
public class ToggleOptionsListener implements View.OnClickListener {
    public final TaskAdapter adapter;
    public final TaskAdapter.TaskViewHolder holder;
    public final TextView dateView;
    public final String today;

    public ToggleOptionsListener(TaskAdapter taskAdapter, TaskAdapter.TaskViewHolder holder, TextView dateView, String today) {
        this.adapter = taskAdapter;
        this.holder = holder;
        this.dateView = dateView;
        this.today = today;
    }

    @Override
    public void onClick(View V) {

        // When the row is visible, it is hidden only after the fade-out has had 1000 ms to play,
        // so the animation is not cut off. Otherwise the row is made visible first, so the fade-in
        // plays on a shown view.
        if (this.holder.common_radio_btns.getVisibility() == View.VISIBLE) {
            Animation animationFadeout = AnimationUtils.loadAnimation(this.adapter.context.getApplicationContext(), R.anim.fade_out);
            this.holder.common_radio_btns.startAnimation(animationFadeout);
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    holder.common_radio_btns.setVisibility(View.GONE);
                }
            }, 1000);
        } else {
            this.holder.common_radio_btns.setVisibility(View.VISIBLE);
            Animation animationFadeout = AnimationUtils.loadAnimation(this.adapter.context.getApplicationContext(), R.anim.fade);
            this.holder.common_radio_btns.startAnimation(animationFadeout);
        }

        // today is built with the dd MMMM yyyy pattern in onBindViewHolder, so only a header
        // written in that same form can match. For any other header all three radio buttons are
        // disabled, and status can be changed only on today's list.
        if (!this.dateView.getText().toString().equals(this.today)) {
            holder.inProgress.setEnabled(false);
            holder.done.setEnabled(false);
            holder.no_done.setEnabled(false);
        }
    }
}
