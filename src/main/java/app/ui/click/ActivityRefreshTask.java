/*
 * Runnable that, when run, calls MainActivity.showInfoConfirm with the stored activity and the
 * value 1.
 */
package app.ui.click;

import com.tordabex.dailytask.viewImpl.MainActivity;

public class ActivityRefreshTask implements Runnable {

    public final MainActivity activity;

    public ActivityRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        MainActivity.showInfoConfirm(this.activity, 1);
    }
}
