/*
 * Click handler for a theme-choice dialog. It saves the theme name "blue" through
 * TaskDatabase.setTheme, paints the chosen button with the blue colour resource, and greys the
 * other two buttons through MainActivity.setButtonsGrey. After 500 ms it dismisses the dialog and
 * restarts the activity by finishing it and starting its own intent.
 */
package app.ui.click;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import app.tasks.db.TaskDatabase;

import com.tordabex.dailytask.R;
import com.tordabex.dailytask.viewImpl.MainActivity;

public class BlueThemeClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final TaskDatabase settings;
    public final Button themeButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final Dialog dialog;

    public BlueThemeClickListener(MainActivity activity, TaskDatabase settings,
                                  Button themeButton, Button secondButton, Button thirdButton,
                                  Dialog dialog) {
        this.activity = activity;
        this.settings = settings;
        this.themeButton = themeButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The theme is stored at once, so it is already saved when the activity is recreated 500
        // ms later.
        settings.setTheme("blue");
        this.themeButton.setBackgroundColor(activity.getResources().getColor(R.color.blue));

        MainActivity.setButtonsGrey(activity, secondButton, thirdButton);
        // Delay processing to let the pressed colour take effect
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();

                // Finishing and then starting the same intent replaces the current screen with a
                // fresh instance built with the new theme.
                activity.finish();
                activity.startActivity(activity.getIntent());
            }
        }, 500);
    }
}
