/*
 * Click handler for a theme-choice dialog. It paints the chosen button with the dark_grey colour
 * resource and greys the other two buttons through MainActivity.setButtonsGrey. It then saves the
 * theme name "purple" through TaskDatabase.setTheme. After 500 ms it dismisses the dialog and
 * restarts the activity from its own intent.
 */
package app.ui.click;

import android.app.Dialog;
import android.os.Handler;
import android.view.View;
import android.widget.Button;

import app.tasks.db.TaskDatabase;

import com.tordabex.dailytask.R;
import com.tordabex.dailytask.viewImpl.MainActivity;

public class PurpleThemeClickListener implements View.OnClickListener {

    public final MainActivity activity;
    public final Button firstButton;
    public final Button secondButton;
    public final Button thirdButton;
    public final TaskDatabase settings;
    public final Dialog dialog;

    public PurpleThemeClickListener(MainActivity activity, Button firstButton,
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
        this.firstButton.setBackgroundColor(activity.getResources().getColor(R.color.dark_grey));

        MainActivity.setButtonsGrey(activity, secondButton, thirdButton);

        // The theme is stored before the delayed restart is posted, so it is saved before the
        // activity is recreated.
        settings.setTheme("purple");

        // Delay processing to let the pressed colour take effect
        new Handler().postDelayed(new Runnable() {
            public void run() {
                dialog.dismiss();

                // Finishing and then starting the same intent swaps the current screen for a
                // freshly built instance.
                activity.finish();
                activity.startActivity(activity.getIntent());
            }
        }, 500);
    }
}
