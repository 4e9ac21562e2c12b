/*
 * Handles a tap on a scheduled-task row by turning the host activity into an edit form for that
 * task. It shows one panel and hides the other, fading the shown one in. It resets all seven day
 * buttons, puts the task text in the edit field with the task id as its tag, and marks the task's
 * days. The owner's context must be an Activity that holds all of these views, or the cast or a
 * later call fails.
 */
package app.task.list;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.tordabex.dailytask.R;

public class ScheduleClickListener implements View.OnClickListener {
    /**
     * The task, days and id are captured when the row is bound, so the form gets the values from
     * that bind.
     */
    public final ScheduledTaskAdapter owner;
    public final String task;
    public final String days;
    public final Integer taskId;

    @Override
    public void onClick(View view) {
            RelativeLayout rl1 = ((Activity) owner.context).findViewById(R.id.sc_rl_1);
            RelativeLayout rl2 = ((Activity) owner.context).findViewById(R.id.sc_rl_2);
            EditText txtTask = ((Activity) owner.context).findViewById(R.id.sc_et_task);

            // Panel one becomes visible and panel two is removed from layout before the fade
            // starts on panel one.
            rl1.setVisibility(View.VISIBLE);
            rl2.setVisibility(View.GONE);
            rl1.startAnimation(AnimationUtils.loadAnimation(owner.context.getApplicationContext(), R.anim.fade));

            Button btnMon = ((Activity) owner.context).findViewById(R.id.sc_txt_mon);
            Button btnTue = ((Activity) owner.context).findViewById(R.id.sc_txt_tue);
            Button btnWed = ((Activity) owner.context).findViewById(R.id.sc_txt_wed);
            Button btnThu = ((Activity) owner.context).findViewById(R.id.sc_txt_thu);
            Button btnFri = ((Activity) owner.context).findViewById(R.id.sc_txt_fri);
            Button btnSat = ((Activity) owner.context).findViewById(R.id.sc_txt_sat);
            Button btnSun = ((Activity) owner.context).findViewById(R.id.sc_txt_sun);

            // All buttons return to grey first, so days marked for a task opened earlier do not
            // stay marked.
            btnMon.setBackgroundColor(owner.context.getResources().getColor(R.color.light_grey));
            btnTue.setBackgroundColor(owner.context.getResources().getColor(R.color.light_grey));
            btnWed.setBackgroundColor(owner.context.getResources().getColor(R.color.light_grey));
            btnThu.setBackgroundColor(owner.context.getResources().getColor(R.color.light_grey));
            btnFri.setBackgroundColor(owner.context.getResources().getColor(R.color.light_grey));
            btnSat.setBackgroundColor(owner.context.getResources().getColor(R.color.light_grey));
            btnSun.setBackgroundColor(owner.context.getResources().getColor(R.color.light_grey));

            // Each button's Integer tag holds its selected state, 0 for off and 1 for on, next to
            // its colour.
            btnMon.setTag(0);
            btnTue.setTag(0);
            btnWed.setTag(0);
            btnThu.setTag(0);
            btnFri.setTag(0);
            btnSat.setTag(0);
            btnSun.setTag(0);

            txtTask.setText(task);
            // The task id is carried as the text field's tag.
            txtTask.setTag(taskId);
            Log.d("ScheduleClickListener", " Processing days "+days);
            // days must be non-null. "MON_WED_FRI" splits into MON, WED and FRI, which turns those
            // three buttons green with tag 1, while the other four stay grey with tag 0. Tokens
            // match only in exact uppercase, so "mon" or an empty token changes nothing. A
            // repeated day just sets the same button twice.
            String[] daysList = days.split("_");
            for (int i=0;i<daysList.length;i++) {
                switch (daysList[i]) {
                    case "MON":
                        btnMon.setBackgroundColor(owner.context.getResources().getColor(R.color.green));
                        btnMon.setTag(1);
                        break;
                    case "TUE":
                        btnTue.setBackgroundColor(owner.context.getResources().getColor(R.color.green));
                        btnTue.setTag(1);
                        break;
                    case "WED":
                        btnWed.setBackgroundColor(owner.context.getResources().getColor(R.color.green));
                        btnWed.setTag(1);
                        break;
                    case "THU":
                        btnThu.setBackgroundColor(owner.context.getResources().getColor(R.color.green));
                        btnThu.setTag(1);
                        break;
                    case "FRI":
                        btnFri.setBackgroundColor(owner.context.getResources().getColor(R.color.green));
                        btnFri.setTag(1);
                        break;
                    case "SAT":
                        btnSat.setBackgroundColor(owner.context.getResources().getColor(R.color.green));
                        btnSat.setTag(1);
                        break;
                    case "SUN":
                        btnSun.setBackgroundColor(owner.context.getResources().getColor(R.color.green));
                        btnSun.setTag(1);
                        break;
                }
            }
    }

    public ScheduleClickListener(ScheduledTaskAdapter owner, String task, String days, Integer taskId) {
        this.owner = owner;
        this.task = task;
        this.days = days;
        this.taskId = taskId;
    }
}
