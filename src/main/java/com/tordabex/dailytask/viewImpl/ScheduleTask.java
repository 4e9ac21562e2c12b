/*
 * Runs the screen for creating and editing weekly scheduled tasks, stores them in the sc_tasks
 * table and shows an interstitial ad after each save. onCreate binds the views, applies the user's
 * theme, resets the tags and attaches one toggle listener per weekday button. The task input's tag
 * and each day button's tag act as shared form state: the day tags decide which days are saved,
 * and the input tag decides whether submitScheduleTask inserts a new row or updates an existing
 * one. resetForm and showTaskLayout switch between the task form and the schedule list, and speech
 * input can fill the text field through onActivityResult.
 */
package com.tordabex.dailytask.viewImpl;

import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;

import app.view.ScheduledTaskView;
import app.presenter.ScheduledTaskPresenter;
import app.tasks.db.TaskDatabase;
import app.ui.callback.TaskMarker;
import app.ui.click.Day1ToggleClickListener;
import app.ui.click.Day2ToggleClickListener;
import app.ui.click.Day3ToggleClickListener;
import app.ui.click.Day4ToggleClickListener;
import app.ui.click.Day5ToggleClickListener;
import app.ui.click.Day6ToggleClickListener;
import app.ui.click.Day7ToggleClickListener;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.tordabex.dailytask.R;

import java.util.ArrayList;
import java.util.Locale;

public class ScheduleTask extends AppCompatActivity implements TaskMarker {

    /**
     * Loaded once in onCreate, shown only after a successful save if it has finished loading, and
     * reloaded whenever it is closed.
     */
    public InterstitialAd interstitialAd;
    /**
     * Declared as the view interface, but submitScheduleTask casts it to ScheduledTaskPresenter to
     * reach its database, so it must hold that class.
     */
    public ScheduledTaskView presenter;
    public RelativeLayout taskLayout;
    public RelativeLayout scheduleLayout;
    public Button monButton, tueButton, wedButton, thuButton, friButton, satButton, sunButton;
    /**
     * Its tag holds the form's edit mode, which submitScheduleTask reads; resetTags and resetForm
     * set it back to 0 (new task).
     */
    public EditText taskInput;

    public static final String TAG = ScheduleTask.class.getSimpleName();
    public FrameLayout frameOne;
    public FrameLayout frameTwo;
    public RelativeLayout buttonLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_task);
        getSupportActionBar().hide();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setStatusBarColour(this);
        }
        taskLayout = findViewById(R.id.sc_rl_1);
        scheduleLayout = findViewById(R.id.sc_rl_2);
        monButton = findViewById(R.id.sc_txt_mon);
        tueButton = findViewById(R.id.sc_txt_tue);
        wedButton = findViewById(R.id.sc_txt_wed);
        thuButton = findViewById(R.id.sc_txt_thu);
        friButton = findViewById(R.id.sc_txt_fri);
        satButton = findViewById(R.id.sc_txt_sat);
        sunButton = findViewById(R.id.sc_txt_sun);
        taskInput = findViewById(R.id.sc_et_task);
        frameOne = findViewById(R.id.sc_fl_1);
        frameTwo = findViewById(R.id.sc_fl_2);
        buttonLayout = findViewById(R.id.sc_rl_3);
        // The presenter is asked to show the stored scheduled tasks straight away, before the
        // theme and tags are applied.
        presenter = new ScheduledTaskPresenter(this, this);
        presenter.showScheduledTasks();
        AppUtils.setThemeBackground(this, frameOne);


        // The user's theme must be non-null because equals is called on it. Only blue, green and
        // purple change the bottom frame; any other value keeps the layout's default background.
        String theme = new TaskDatabase(this).getUser().theme;
        if (theme.equals("blue")) {
            frameTwo.setBackgroundResource(R.drawable.shape_bottom_blue);
        }
        if (theme.equals("green")) {
            frameTwo.setBackgroundResource(R.drawable.shape_bottom_green);
        }
        if (theme.equals("purple")) {
            frameTwo.setBackgroundResource(R.drawable.shape_bottom_purple);
        }
        // The same theme is read again to pick the matching drawable for the button bar, with the
        // same three cases.
        theme = new TaskDatabase(this).getUser().theme;
        if (theme.equals("blue")) {
            buttonLayout.setBackgroundResource(R.drawable.shape_sc_button_blue);
        }
        if (theme.equals("green")) {
            buttonLayout.setBackgroundResource(R.drawable.shape_sc_button_green);
        }
        if (theme.equals("purple")) {
            buttonLayout.setBackgroundResource(R.drawable.shape_sc_button_purple);
        }

        // This must run before any click can reach getSelectedDays, which calls
        // getTag().toString() on every day button and would fail on a null tag.
        resetTags();
        monButton.setOnClickListener(new Day1ToggleClickListener(this));
        tueButton.setOnClickListener(new Day2ToggleClickListener(this));
        wedButton.setOnClickListener(new Day3ToggleClickListener(this));
        thuButton.setOnClickListener(new Day4ToggleClickListener(this));
        friButton.setOnClickListener(new Day5ToggleClickListener(this));
        satButton.setOnClickListener(new Day6ToggleClickListener(this));
        sunButton.setOnClickListener(new Day7ToggleClickListener(this));


        // Interstitial Ads
        // Get the ad unit id from string resource
        String adUnitId = getResources().getString(R.string.adUnit_id_dailyTask);
        // The first ad request starts in onCreate so an ad may be ready by the time the user saves
        // a task.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(adUnitId);
        // Create an ad request.
        AdRequest adRequest =
                new AdRequest.Builder().build();
        // Begin loading your interstitial.
        interstitialAd.loadAd(adRequest);
        Log.d(TAG, "onCreate: Interstitial Ad loaded...");
        //Set an AdListener on the InterstitialAd.
        interstitialAd.setAdListener(new AdListener() {

            // Called when the interstitial ad is closed.
            @Override
            public void onAdClosed() {
                // loading the next interstitial ad
                interstitialAd.loadAd(new AdRequest.Builder().build());
                Log.d(TAG, "onAdClosed: Interstitial Ad loaded...");
            }



        });
    }


    public void submitScheduleTask(View v) {
        // If no day is selected or the text is empty, the form is reset and nothing is stored.
        // Text made only of spaces still counts as non-empty.
        if (getSelectedDays().isEmpty() || taskInput.getText().toString().isEmpty()) {
            resetForm();
            return;
        }
        String formText = taskInput.getText().toString();
        // Tag "0" marks a new task; any other tag is the id of the task being edited
        String editTextTag = taskInput.getTag().toString();
        String selectedDays = getSelectedDays();
        if (!editTextTag.equals("0")) {
            // The tag must parse as an integer; any other text throws NumberFormatException before
            // the database is touched.
            Integer taskId = Integer.parseInt(editTextTag);
            SQLiteDatabase db = ((ScheduledTaskPresenter) presenter).database.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("task", formText);
            values.put("days", selectedDays);
            // Overwrites the task and days columns of the row whose id matches the tag and leaves
            // other rows unchanged.
            db.update("sc_tasks", values, "id=" + taskId, null);
            // Each save opens its own writable connection and closes it here.
            db.close();
            Log.i(TAG, "Schedule Task Updated");
        } else {
            SQLiteDatabase db = ((ScheduledTaskPresenter) presenter).database.getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("task", formText);
            values.put("days", selectedDays);
            // A new row gets the text and the day string, for example "MON_FRI".
            db.insert("sc_tasks", null, values);
            db.close();
            Log.i(TAG, "Schedule Task Created");
        }
        // The form resets before the list is refreshed, so the saved or changed row appears when
        // the schedule layout returns.
        resetForm();
        presenter.showScheduledTasks();
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            Log.d("Schedule Task", "The interstitial wasn't loaded yet.");
        }
    }


    public void clearText(View v) {
        taskInput.getText().clear();
    }

    /**
     * Request code 10 must match the check in onActivityResult, or the recognized text is ignored.
     */
    public void convertToTextsc(View v) {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        // A null result means no installed app can handle speech recognition, so a toast is shown
        // instead of starting an activity that does not exist.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, 10);
        } else {
            Toast.makeText(getApplicationContext(), "Your device doesn't support Speech Input", Toast.LENGTH_LONG).show();
        }
    }



    public void ejectView(View v) {
        resetForm();
    }

   /**
    * finish runs first so this screen does not stay on the back stack under MainActivity. Both
    * screens cross-fade.
    */
   public void goMain(View v) {
        finish();
        startActivity(new Intent(ScheduleTask.this, MainActivity.class));
        overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 10 that carries data is used. The first entry of
        // the results list replaces whatever the field held.
        if (requestCode == 10 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> results = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
            taskInput.setText(results.get(0));
        }
    }


    /**
     * Builds the days string in fixed Monday-to-Sunday order from the buttons whose tag renders as
     * "1". Any other tag, including the 0 set by resetTags, leaves that day out.
     */
    public String getSelectedDays() {
        String days = "";
        if (monButton.getTag().toString().equals("1")) {
            days += "MON_";
        }
        if (tueButton.getTag().toString().equals("1")) {
            days += "TUE_";
        }
        if (wedButton.getTag().toString().equals("1")) {
            days += "WED_";
        }
        if (thuButton.getTag().toString().equals("1")) {
            days += "THU_";
        }
        if (friButton.getTag().toString().equals("1")) {
            days += "FRI_";
        }
        if (satButton.getTag().toString().equals("1")) {
            days += "SAT_";
        }
        if (sunButton.getTag().toString().equals("1")) {
            days += "SUN_";
        }
        // Drops the trailing underscore. If Monday and Friday are set, "MON_FRI_" becomes
        // "MON_FRI"; with no days set, the empty string is returned as is.
        return (!days.isEmpty()) ? days.substring(0, days.length() - 1) : days;
    }

    /**
     * Sets each tag to the Integer 0, whose string form is "0". No day counts as selected, and the
     * input is marked as a new task. Button colours are not changed.
     */
    public final void resetTags() {
        monButton.setTag(0);
        tueButton.setTag(0);
        wedButton.setTag(0);
        thuButton.setTag(0);
        friButton.setTag(0);
        satButton.setTag(0);
        sunButton.setTag(0);
        taskInput.setTag(0);
    }


    /**
     * Returns the form to new-task mode with no days selected, grey day buttons and an empty
     * field, then fades the form out.
     */
    public void resetForm() {
        taskInput.getText().clear();
        taskInput.setTag(0);
        monButton.setBackgroundColor(getResources().getColor(R.color.light_grey));
        tueButton.setBackgroundColor(getResources().getColor(R.color.light_grey));
        wedButton.setBackgroundColor(getResources().getColor(R.color.light_grey));
        thuButton.setBackgroundColor(getResources().getColor(R.color.light_grey));
        friButton.setBackgroundColor(getResources().getColor(R.color.light_grey));
        satButton.setBackgroundColor(getResources().getColor(R.color.light_grey));
        sunButton.setBackgroundColor(getResources().getColor(R.color.light_grey));
        resetTags();
        Animation fadeOut = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade_out_2s);
        taskLayout.startAnimation(fadeOut);
        // The 2000 ms delay lets the fade-out play before the form is hidden and the schedule list
        // shown. Without it the swap would happen at once and cut the animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                taskLayout.setVisibility(View.GONE);
                scheduleLayout.setVisibility(View.VISIBLE);
            }
        }, 2000L);
    }


    /**
     * The form is made visible before the fade-in starts, so the animation has a visible view to
     * run on.
     */
    public void showTaskLayout() {
        taskLayout.setVisibility(View.VISIBLE);
        scheduleLayout.setVisibility(View.GONE);
        Animation fadeIn = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.fade);
        taskLayout.startAnimation(fadeIn);
    }

    /**
     * Opens the form in new-task mode with no days selected. It does not clear existing text or
     * day button colours.
     */
    public void scheduleTask(View view) {
        showTaskLayout();
        resetTags();
    }
}
