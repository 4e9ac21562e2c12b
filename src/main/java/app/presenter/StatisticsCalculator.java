/*
 * Derives completion statistics from task rows read through its TaskDatabase. Each rate method
 * fetches a different task list and passes it to computeCompletionRate, which averages per-day
 * percentages. scoreFor turns a rate into 0, 1 or 2 points, and countMismatchedDates counts tasks
 * whose parsed date and toDate differ.
 */
package app.presenter;

import android.content.Context;

import app.model.Task;
import app.tasks.db.TaskDatabase;
import app.ui.callback.UpdateMarker;

import app.util.AppUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class StatisticsCalculator {
    public TaskDatabase database;

    // Average of the per-day completion percentages over the distinct to-dates
    public final Integer computeCompletionRate(List<Task> tasks) {
        Set<String> uniqueDates = new HashSet<>();
        for (Task task : tasks) {
            // Tasks that ended today are left out of the set of days.
            if (AppUtils.isToday(task.toDate)) {
                continue;
            }
            uniqueDates.add(task.toDate);
        }
        Iterator<String> iterator = uniqueDates.iterator();

        // Example: day A has two tasks and one has flag 1 (50), day B has one done task (100); the
        // sum 150 divided by two days gives 75. Integer division truncates, so one done out of
        // three gives 33.
        Integer completionRate = 0;
        while (iterator.hasNext()) {
            String toDate = iterator.next();

            Integer todaysCompletedCount = 0;
            Integer todaysTaskCount = 0;

            for (Task task : tasks) {
                // Each day's tasks are those that ended on it, the same toDate the days come
                // from.
                if (task.toDate.equals(toDate)) {
                    if (task.flag == 1) todaysCompletedCount++;
                    todaysTaskCount++;
                }
            }

            Integer todaysCompletionRate = 0;
            if (todaysTaskCount != 0) {
                todaysCompletionRate = (todaysCompletedCount * 100 / todaysTaskCount);
            }
            completionRate = completionRate + todaysCompletionRate;
        }

        // With no past days, including an empty list, the rate stays 0 instead of dividing by
        // zero.
        if (uniqueDates.size() != 0) {
            completionRate = (completionRate / uniqueDates.size());
        }

        return completionRate;

    }

    public StatisticsCalculator(Context context, UpdateMarker screen) {
        this.database = new TaskDatabase(context);
    }

    public Integer countMismatchedDates() {
        Integer result = 0;

        List<Task> tasks = database.getCompletedUnscheduledTasks();
        for (Task task : tasks) {
            String dateString =  task.date;
            String toDateString = task.toDate;

            Date date = null, toDate = null;

            try {
                // Both strings must match dd MMMM yyyy in the default locale; a new formatter is
                // made for each parse.
                date = new SimpleDateFormat("dd MMMM yyyy").parse(dateString);
                toDate = new SimpleDateFormat("dd MMMM yyyy").parse(toDateString);
            }catch (Exception e){
                e.printStackTrace();
                // A task whose dates do not parse cannot be compared, and is not counted.
                continue;
            }

            // Date.equals compares instants, so the two parsed values differ whenever the texts
            // name different days.
            if(!date.equals(toDate)){
                result++;
            }

        }

        return result;
    }

    public Integer getRate() {
        List<Task> tasks = database.getAllTasks();
        return computeCompletionRate(tasks);
    }

    /**
     * Rates of 50 or more score 2, 25 to 49 score 1, and anything lower scores 0; for example, 30
     * gives 1.
     */
    public Integer scoreFor(Integer rate) {
        Integer score = 0;
        if (rate >= 50) {
            score = score + 2;
        } else if (rate >= 25) {
            score = score + 1;
        } else {
            return score;
        }
        return score;

    }

    public Integer getScheduledRate() {
        List<Task> tasks = database.getFlaggedScheduledTasks();
        return computeCompletionRate(tasks);
    }

    public Integer getUnscheduledRate() {
        List<Task> tasks = database.getUnscheduledTasks();
        return computeCompletionRate(tasks);
    }
}
