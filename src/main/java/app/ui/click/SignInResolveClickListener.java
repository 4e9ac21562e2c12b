package app.ui.click;

import android.content.IntentSender;
import android.view.View;

import c.b.b.c.a.a.a_2;
import c.b.b.c.a.a.b_2;
import c.b.b.c.a.a.f;

import com.tordabex.dailytask.R;
import com.tordabex.dailytask.viewImpl.MainActivity;

/**
 * Click handler that starts sign-in resolution on the given client, using request code 101.
 */
public class SignInResolveClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final b_2 client;
    public final a_2 callbacks;

    public SignInResolveClickListener(MainActivity activity, b_2 client, a_2 callbacks) {
        this.activity = activity;
        this.client = client;
        this.callbacks = callbacks;
    }

    @Override
    public void onClick(View v) {
        activity.okText.setTextColor(activity.getResources().getColor(R.color.green));
        try {
            ((f) client).a(callbacks, 0, activity, 101);
        } catch (IntentSender.SendIntentException e) {
            e.printStackTrace();
        }
        // The panel is hidden right after the call, whether or not it succeeded.
        activity.hideInfoPanel();
    }
}
