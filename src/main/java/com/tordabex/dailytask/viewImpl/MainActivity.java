/*
 * Runs the main screen. It builds a TaskPresenter over itself, makes sure a user settings row
 * exists, colours the bars and background from the saved theme, and shows today's date. The date
 * header is the shared state: the previous-day, next-day and add actions read its text back and
 * hand it to the presenter. One info panel with OK and Cancel texts serves both the update offer
 * and the info prompt, and each swaps in its own click listeners before showing it. Menu items
 * open scheduling, analysis, the theme dialog or the reminder dialog.
 */
package com.tordabex.dailytask.viewImpl;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;

import app.model.User;
import app.presenter.TaskPresenter;
import app.tasks.db.TaskDatabase;
import app.ui.callback.AuthStateListener;
import app.ui.click.ActivityRefreshTask;
import app.ui.click.BlueThemeClickListener;
import app.ui.click.DisableUpdateClickListener;
import app.ui.click.EnableNotificationClickListener;
import app.ui.click.GreenThemeClickListener;
import app.ui.click.InfoUpdateClickListener;
import app.ui.click.NotificationSwitchListener;
import app.ui.click.OrangeDelayedClickListener;
import app.ui.click.OrangeDismissClickListener;
import app.ui.click.PurpleThemeClickListener;
import app.ui.click.SignInResolveClickListener;
import app.view.TaskView;

import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.tordabex.dailytask.R;

/**
 * The day's task list: the header shows the date on screen, and only today offers the add bar.
 */
public class MainActivity extends AppCompatActivity implements AuthStateListener {

    /**
     * Typed as TaskView, but the user, database and settings calls cast it back to TaskPresenter,
     * so it must stay a TaskPresenter.
     */
    public TaskView presenter;
    public TextView dateText;
    public EditText taskInput;
    public LinearLayout addTaskLayout;
    /**
     * The update offer and the info prompt share this panel. Whichever shows it last owns the
     * listeners on okText and cancelText.
     */
    public LinearLayout infoPanel;
    public TextView infoMessage;
    public TextView okText;
    public TextView cancelText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The activity is passed as both arguments of the TaskPresenter constructor.
        presenter = new TaskPresenter(this, this);
        // The first start creates the settings row that holds the theme, the flags and the alarm.
        User user = ((TaskPresenter) presenter).getUser();
        if (user.id == null) {
            ((TaskPresenter) presenter).database.insertDefaultUser();
            // Read again so the info and disableUpdate checks below see the inserted defaults
            // rather than the empty row.
            user = ((TaskPresenter) presenter).getUser();
        }
        // Runs after the default row exists, because themeColour reads the theme from that row
        // through its own TaskDatabase.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setStatusBarColour(this);
        }
        getSupportActionBar().setBackgroundDrawable(AppUtils.getThemeDrawable(this));
        // findViewById's generic result is taken as a FrameLayout here, so main_fl_1 must be a
        // FrameLayout in the layout, or a ClassCastException follows.
        AppUtils.setThemeBackground(this, findViewById(R.id.main_fl_1));

        // These views are looked up once here. checkForUpdate and showInfoConfirm use them later,
        // so they must be set before either runs.
        dateText = findViewById(R.id.ac_main_txt_1);
        taskInput = findViewById(R.id.main_et_task);
        addTaskLayout = findViewById(R.id.main_ll_add);
        infoPanel = findViewById(R.id.main_info_panel);
        infoMessage = findViewById(R.id.main_info_message);
        okText = findViewById(R.id.main_info_ok);
        cancelText = findViewById(R.id.main_info_cancel);
        findViewById(R.id.main_info_close).setOnClickListener(new OrangeDismissClickListener(this));

        // The header starts on the presenter's today string. Later day moves hand this text back
        // to the presenter, so it has to keep the form the presenter produced.
        dateText.setText(presenter.showToday());

        if (user.info == 0) {
            // A Handler made on the main thread posts to the main looper, so ActivityRefreshTask
            // runs only after onCreate has returned.
            new Handler().post(new ActivityRefreshTask(this));
        }
        if (user.disableUpdate == 0) {
            // The update client is asked only while disableUpdate is zero.
            checkForUpdate(AppUpdateManagerFactory.create(this));
        }
    }

    /**
     * Offers the flexible update when the update client reports one.
     */
    public void checkForUpdate(final AppUpdateManager manager) {
        // Only a success listener is added, so a failed query shows nothing.
        manager.getAppUpdateInfo().addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
            @Override
            public void onSuccess(AppUpdateInfo info) {
                // Both checks are needed: an update may be available while the flexible type is
                // not allowed, and then no panel appears.
                if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && info.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                    infoMessage.setText(R.string.update_message);
                    // The OK text gets the manager and the info that was just reported, so it acts
                    // on this exact update.
                    okText.setOnClickListener(new SignInResolveClickListener(MainActivity.this, manager, info));
                    cancelText.setOnClickListener(new DisableUpdateClickListener(MainActivity.this));
                    infoPanel.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Static and given the activity explicitly. It overwrites the message and both listeners on
     * the shared panel, replacing anything the update offer set. The value is handed on to
     * InfoUpdateClickListener.
     */
    public static void showInfoConfirm(MainActivity activity, int value) {
        activity.infoMessage.setText(R.string.info_message);
        activity.okText.setOnClickListener(new InfoUpdateClickListener(activity, value));
        activity.cancelText.setOnClickListener(new OrangeDelayedClickListener(activity));
        activity.infoPanel.setVisibility(View.VISIBLE);
    }

    public void hideInfoPanel() {
        infoPanel.setVisibility(View.GONE);
    }

    /**
     * Greys the two theme buttons that do not match the saved theme.
     */
    public static void setButtonsGrey(MainActivity activity, Button first, Button second) {
        first.setBackgroundColor(activity.getResources().getColor(R.color.light_grey));
        second.setBackgroundColor(activity.getResources().getColor(R.color.light_grey));
    }

    public void previousDay(View view) {
        // The header text is the only record of which day is shown. The presenter turns it into
        // the previous day's text, and that becomes the new header.
        dateText.setText(presenter.showPreviousDay(dateText.getText().toString()));
    }

    public void nextDay(View view) {
        dateText.setText(presenter.showNextDay(dateText.getText().toString()));
    }

    public void addTask(View view) {
        String task = taskInput.getText().toString();
        // An empty text adds nothing.
        if (!task.isEmpty()) {
            // The task goes to the day on the header, with 0 as the scheduled argument. The add
            // bar is hidden on other days, so the header holds today's date here.
            presenter.addTask(task, dateText.getText().toString(), 0);
            taskInput.getText().clear();
        }
    }

    // Another day is shown: status changes and new tasks are for today only.
    @Override
    public void onOtherDayShown() {
        addTaskLayout.setVisibility(View.GONE);
    }

    // Today is shown.
    @Override
    public void onTodayShown() {
        addTaskLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_schedule:
                startActivity(new Intent(this, ScheduleTask.class));
                return true;
            case R.id.menu_assessment:
                startActivity(new Intent(this, TaskAnalyserActivity.class));
                return true;
            case R.id.menu_theme:
                showThemeDialog();
                return true;
            case R.id.menu_reminder:
                showReminderDialog();
                return true;
        }
        // Items not matched above go to the superclass handling.
        return super.onOptionsItemSelected(item);
    }

    public void showThemeDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_theme);
        Button blue = dialog.findViewById(R.id.theme_blue);
        Button green = dialog.findViewById(R.id.theme_green);
        Button purple = dialog.findViewById(R.id.theme_purple);
        // The presenter's own TaskDatabase is read for the saved theme and handed to each
        // listener.
        TaskDatabase settings = ((TaskPresenter) presenter).database;
        String theme = settings.getUser().theme;
        // The saved theme's button starts in the colour its listener gives it when pressed.
        if ("blue".equals(theme)) {
            blue.setBackgroundColor(getResources().getColor(R.color.blue));
            setButtonsGrey(this, green, purple);
        } else if ("purple".equals(theme)) {
            purple.setBackgroundColor(getResources().getColor(R.color.dark_grey));
            setButtonsGrey(this, blue, green);
        } else {
            green.setBackgroundColor(getResources().getColor(R.color.green));
            setButtonsGrey(this, blue, purple);
        }
        // The blue listener takes its arguments in a different order from the green and purple
        // ones, so keep each in the order its constructor expects.
        blue.setOnClickListener(new BlueThemeClickListener(this, settings, blue, green, purple, dialog));
        green.setOnClickListener(new GreenThemeClickListener(this, green, blue, purple, settings, dialog));
        purple.setOnClickListener(new PurpleThemeClickListener(this, purple, blue, green, settings, dialog));
        dialog.show();
    }

    public void showReminderDialog() {
        Dialog dialog = new Dialog(this);
        dialog.setContentView(R.layout.dialog_reminder);
        TimePicker timePicker = dialog.findViewById(R.id.reminder_time);
        Switch reminderSwitch = dialog.findViewById(R.id.reminder_switch);
        // The saved state is shown before the listener is set, so showing it changes nothing.
        reminderSwitch.setChecked(Integer.valueOf(1).equals(((TaskPresenter) presenter).getUser().notifyFlag));
        // The checked state above is set through Integer.equals, so a null notifyFlag shows as off
        // instead of failing to unbox.
        reminderSwitch.setOnCheckedChangeListener(new NotificationSwitchListener(this, timePicker, dialog));
        // The enable button and the switch both get the same picker and dialog.
        dialog.findViewById(R.id.reminder_enable)
                .setOnClickListener(new EnableNotificationClickListener(this, timePicker, dialog));
        dialog.show();
    }
}
