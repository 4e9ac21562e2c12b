/*
 * Click handler that colours the cancel text orange and hides the info panel 1000 ms later, so the
 * colour change is visible first.
 */
package app.ui.click;

import android.os.Handler;
import android.view.View;

import com.tordabex.dailytask.R;
import com.tordabex.dailytask.viewImpl.MainActivity;

public class OrangeDelayedClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public OrangeDelayedClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cancelText.setTextColor(activity.getResources()
                .getColor(R.color.orange)
        );
        // A no-argument Handler posts to the calling thread's looper, so the hide runs on the
        // thread that delivered the click.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                activity.hideInfoPanel();
            }
        }, 1000);
    }
}
