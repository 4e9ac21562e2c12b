/*
 * Click handler for a theme-choice dialog. It paints the chosen button with the green colour
 * resource, greys the other two buttons through MainActivity.setButtonsGrey, and saves the theme
 * name "green" through TaskDatabase.setTheme. After 500 ms it dismisses the dialog and recreates
 * the activity from its own intent.
 */
package app.ui.click;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import app.tasks.db.TaskDatabase;

import com.tordabex.dailytask.R;
import com.tordabex.dailytask.viewImpl.MainActivity;

public class GreenThemeClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final TaskDatabase settings;
    public final Dialog dialog;

    public GreenThemeClickListener(MainActivity activity, Button firstButton,
                                   Button secondButton, Button thirdButton,
                                   TaskDatabase settings, Dialog dialog) {
        this.activity = activity;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.settings = settings;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.firstButton.setBackgroundColor(activity.getResources().getColor(R.color.green));

        MainActivity.setButtonsGrey(activity, secondButton, thirdButton);

        // The theme is saved before the delayed restart is posted, so it is stored by the time the
        // new instance starts.
        settings.setTheme("green");

        // Delay processing to let the pressed colour take effect
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();

                // Finishing and then starting the same intent replaces the current screen rather
                // than leaving the old one beneath it.
                activity.finish();
                activity.startActivity(activity.getIntent());
            }
        }, 500);
    }
}
