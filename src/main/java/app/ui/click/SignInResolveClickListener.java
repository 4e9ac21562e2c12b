/*
 * Click handler for an update prompt. It turns the OK text green, asks the Play Core
 * AppUpdateManager to begin the update flow for the stored AppUpdateInfo with the activity as the
 * result receiver, and then hides the info panel.
 */
package app.ui.click;

import android.content.IntentSender;
import android.view.View;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.install.model.AppUpdateType;

import com.tordabex.dailytask.R;
import com.tordabex.dailytask.viewImpl.MainActivity;

/**
 * Click handler that starts the flexible update flow on the given manager, using request code 101.
 */
public class SignInResolveClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final AppUpdateManager manager;
    public final AppUpdateInfo info;

    public SignInResolveClickListener(MainActivity activity, AppUpdateManager manager, AppUpdateInfo info) {
        this.activity = activity;
        this.manager = manager;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        activity.okText.setTextColor(activity.getResources().getColor(R.color.green));
        try {
            // The flow's outcome comes back to the activity as an activity result under request
            // code 101. A SendIntentException is only printed.
            manager.startUpdateFlowForResult(info, AppUpdateType.FLEXIBLE, activity, 101);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
        // Runs straight after the launch attempt with no delay, so the panel hides whether or not
        // the flow started.
        activity.hideInfoPanel();
    }
}
