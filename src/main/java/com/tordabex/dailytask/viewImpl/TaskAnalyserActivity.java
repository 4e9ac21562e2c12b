/*
 * Shows the user's task statistics: three rates from StatisticsCalculator as progress bars with
 * percentages, counts from its database, and a final rating. The rating combines the sum of the
 * rates, the sum of their per-rate scores, and the share of completed unscheduled tasks whose
 * dates did not match, then sets the message text and colour.
 */
package com.tordabex.dailytask.viewImpl;

import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.AppUtils;

import app.presenter.StatisticsCalculator;
import app.ui.callback.UpdateMarker;

import com.tordabex.dailytask.R;

public class TaskAnalyserActivity extends AppCompatActivity implements UpdateMarker {

    /**
     * Provides the rate and score methods, and exposes the database that the count labels read.
     */
    public StatisticsCalculator presenter;
    public ProgressBar progressBarOne, progressBarTwo, progressBarThree;
    public TextView percentTextOne, percentTextTwo, percentTextThree;
    public TextView countTextOne, countTextTwo, countTextThree;
    public TextView betweenText, finalText;
    public Typeface typeface;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_task_analyser);
        getSupportActionBar().setTitle("DailyTask Assessment");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AppUtils.setStatusBarColour(this);
        }
        getSupportActionBar().setBackgroundDrawable(AppUtils.getThemeDrawable(this));
        presenter = new StatisticsCalculator(this, this);
        progressBarOne = findViewById(R.id.task_an_pg_1);
        progressBarTwo = findViewById(R.id.task_an_pg_2);
        progressBarThree = findViewById(R.id.task_an_pg_3);
        percentTextOne = findViewById(R.id.task_an_tv_1);
        percentTextTwo = findViewById(R.id.task_an_tv_2);
        percentTextThree = findViewById(R.id.task_an_tv_3);
        countTextOne = findViewById(R.id.task_an_count_1);
        countTextTwo = findViewById(R.id.task_an_count_2);
        countTextThree = findViewById(R.id.task_an_count_3);
        betweenText = findViewById(R.id.task_an_between);
        finalText = findViewById(R.id.task_an_final_txt);
        // Each rate sets a progress bar and the percent text next to it.
        progressBarOne.setProgress(presenter.getRate());
        percentTextOne.setText(presenter.getRate() + " %");
        progressBarTwo.setProgress(presenter.getUnscheduledRate());
        percentTextTwo.setText(presenter.getUnscheduledRate() + " %");
        progressBarThree.setProgress(presenter.getScheduledRate());
        percentTextThree.setText(presenter.getScheduledRate() + " %");
        // The three labels show the total, scheduled and pending task counts, in that order.
        countTextOne.setText(String.valueOf(presenter.database.countAllTasks()));
        countTextTwo.setText(String.valueOf(presenter.database.countScheduledTasks()));
        countTextThree.setText(String.valueOf(presenter.database.countPendingTasks()));
        betweenText.setText(String.valueOf(presenter.countMismatchedDates()));

        Integer rate_one = presenter.getRate();
        Integer unscheduled_rate = presenter.getUnscheduledRate();
        Integer scheduled_rate = presenter.getScheduledRate();
        Integer mismatched_dates = presenter.countMismatchedDates();
        Integer completed_unscheduled = presenter.database.countCompletedUnscheduledTasks();
        // Sum of the three rates. For example, 80 + 70 + 90 gives 240.
        Integer total = scheduled_rate + unscheduled_rate + rate_one;
        // Sum of scoreFor applied to each rate. The top status needs this to equal exactly 6.
        Integer total_two = (presenter.scoreFor(rate_one) + presenter.scoreFor(unscheduled_rate) +
                presenter.scoreFor(scheduled_rate));
        Log.d("TaskAnalyserPresenterIm", "taskAnalyserFinalResult: total " + total + " total two " + total_two);
        // Percentage of completed unscheduled tasks with mismatched dates, using integer division.
        // For example, 3 mismatches out of 12 gives 300 / 12 = 25. With no completed unscheduled
        // tasks it stays 0, which avoids dividing by zero.
        Integer avg_more_than_a_day = 0;
        if (completed_unscheduled != 0) {
            avg_more_than_a_day = (mismatched_dates * 100) / completed_unscheduled;
        }
        Log.d("TaskAnalyserPresenterIm",  "taskAnalyserFinalResult: total " + total + " total_two " + total_two + " avgMoreThanADay " + avg_more_than_a_day );
        // Status 3 is the fallback when neither threshold below is met.
        Integer status = 3;

        // All three conditions must hold for each level. With a total of 240, a score of 6 and an
        // average of 25, status 1 fails (25 > 20), but status 2 passes (240 ≥ 150, 6 ≥ 3, 25 ≤
        // 50).
        if (total >= 225 && total_two == 6 && avg_more_than_a_day <= 20) {
            status = 1;
        } else if (total >= 150 && total_two >= 3 && avg_more_than_a_day <= 50) {
            status = 2;
        }
        String statusText;
        // Each status sets its own text colour (green, orange or red) and matching message.
        if (status == 1) {
            finalText.setTextColor(getResources().getColor(R.color.green));
            finalText.setTypeface(typeface);
            statusText = "Good, Go Ahead..";
        } else if (status == 2) {
            finalText.setTextColor(getResources().getColor(R.color.orange));
            finalText.setTypeface(typeface);
            statusText = "Better, Keep Working..";
        } else {
            finalText.setTextColor(getResources().getColor(R.color.red));
            finalText.setTypeface(typeface);
            statusText = "Not Good, Manage your time..";
        }
        finalText.setText(statusText);

    }

}
