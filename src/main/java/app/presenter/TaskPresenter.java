/*
 * Drives the daily task screen and the reminder alarm. The show methods compute a dd MMMM yyyy
 * date string, call loadTasks to rebuild the RecyclerView for it and tell the AuthStateListener
 * whether that date is today. addTask writes a row and then reloads the list, and updateTodayTasks
 * uses it to copy the current weekday's scheduled tasks into today once. scheduleDailyAlarm and
 * cancelAlarm build matching PendingIntents for NotificationBroadcastReceiver, and the update
 * methods write settings row id 1.
 */
package app.presenter;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dto.TaskListDto;
import app.model.Task;
import app.model.User;
import app.tasks.db.TaskDatabase;
import app.task.list.TaskAdapter;
import app.ui.callback.AuthStateListener;
import app.view.TaskView;

import app.util.AppUtils;

import com.tordabex.dailytask.R;
import com.tordabex.dailytask.service.NotificationBroadcastReceiver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TaskPresenter implements TaskView {
    public static final String TAG = TaskPresenter.class.getSimpleName();
    public TaskDatabase database;
    public AuthStateListener screen;
    public Context context;


    /**
     * Leaves screen null, so this instance must not run showToday, showNextDay or showPreviousDay,
     * which all call it.
     */
    public TaskPresenter(Context context) {
        this.context = context;
        database = new TaskDatabase(context);
    }

    public TaskPresenter(AuthStateListener screen, Context context) {
        this.screen = screen;
        this.context = context;
        database = new TaskDatabase(context);
    }


    public User getUser() {
        return database.getUser();
    }

    @Override
    public void addTask(String task, String date, Integer scheduled) {
        Log.d(TAG, "addTask: " + task + " " + date + " " + scheduled);
        SQLiteDatabase sqLiteDatabase = database.getWritableDatabase();

        // The new row starts undone with to_date equal to date, so countMismatchedDates counts it
        // only after those two differ.
        ContentValues values = new ContentValues();
        values.put("task", task);
        values.put("flag", 0);
        values.put("date", date);
        values.put("to_date", date);
        values.put("is_sc", scheduled);
        sqLiteDatabase.insert("taks", null, values);

        // Closed before loadTasks, which opens its own connection through getWritableDatabase.
        sqLiteDatabase.close();

        // Refreshes the list for the added task's date; context must be an Activity holding
        // recyclerView_tasks.
        loadTasks(date);
    }

    @Override
    public void updateAlarmTime(String time) {
        SQLiteDatabase db = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("alarm_time", time);
        // Only row id 1 changes; if that row is absent, the update touches nothing.
        db.update("user_daily_task",
                values,
                "id=1", null);

        Log.d(TaskDatabase.TAG, "Alarm time updated to " + time);

        db.close();
    }

    @Override
    public void updateNotifyFlag(Integer flag) {
        SQLiteDatabase db = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("notify_flag", flag);
        db.update("user_daily_task",
                values,
                "id=1", null);

        Log.d(TaskDatabase.TAG, "flag updated to " + flag);

        db.close();
    }

    @Override
    public void scheduleDailyAlarm(int hour, int min) {
        Intent intentAlarm = new Intent(context, NotificationBroadcastReceiver.class);
        // The receiver class and request code 1 must stay the same as in cancelAlarm, or cancel
        // will not find this PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context.getApplicationContext(), 1, intentAlarm, 0);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // Example: at 14:30, a request for 14:15 has passed, so the calendar moves one day ahead
        // and is then set to 14:15:00; a request for 14:45 stays today.
        Calendar calendar = Calendar.getInstance();
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) > hour ||
                Calendar.getInstance().get(Calendar.HOUR_OF_DAY) == hour &&
                        Calendar.getInstance().get(Calendar.MINUTE) > min) { // if the time has already passed today, start the alarm next day
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        // Only hour, minute and second are set, so milliseconds keep their current value; the day
        // shift comes first and rolls over month ends.
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);

        long timeInMills = calendar.getTimeInMillis();
        // Up to KitKat the repeat is exact; later versions use the inexact call, which lets the
        // system shift the daily firing.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT)
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, timeInMills, AlarmManager.INTERVAL_DAY, pendingIntent);
        else
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, timeInMills, AlarmManager.INTERVAL_DAY, pendingIntent);
    }

    @Override
    public void updateTodayTasks() {
        String day = "";
        // The weekday becomes the three-letter code passed to getScheduledTasksForDay; for
        // example, Calendar.MONDAY becomes MON.
        switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                day = "SUN";
                break;
            case Calendar.MONDAY:
                day = "MON";
                break;
            case Calendar.TUESDAY:
                day = "TUE";
                break;
            case Calendar.WEDNESDAY:
                day = "WED";
                break;
            case Calendar.THURSDAY:
                day = "THU";
                break;
            case Calendar.FRIDAY:
                day = "FRI";
                break;
            case Calendar.SATURDAY:
                day = "SAT";
                break;
        }

        List<Task> scheduledTasks = database.getScheduledTasksForDay(day);
        Log.d(TAG, "Updating today scheduled Tasks no." + scheduledTasks.size() + " " + scheduledTasks.toString());

        for (Task i : scheduledTasks) {
            // The check uses the same scheduled value that addTask stores as is_sc, so running
            // this again on the same day adds no duplicates.
            boolean hasTaskAlready = database.hasScheduledTask(i.scheduled, AppUtils.getTodayDate());
            if (hasTaskAlready)
                continue;
            Log.d(TAG, "Updating task " + i.title + " " + i.flag);
            // Each call inserts one row and reloads today's list, so the list is rebuilt once per
            // added task.
            addTask(i.title, AppUtils.getTodayDate(), i.scheduled);

        }
    }

    @Override
    public void loadTasks(String date) {

        List<Task> tasks = database.getTasksByDate(date);
        List<TaskListDto> tasksDto = new ArrayList<>();
        for (Task task : tasks) {

            TaskListDto taskListDto = new TaskListDto();
            taskListDto.task = task.title;
            taskListDto.flag = task.flag;
            taskListDto.id = task.id;
            // A null or 0 id means no category, and the row's category stays null.
            if (task.categoryId != null && task.categoryId != 0) {
                String query = "category";
                String categoryName = null;
                SQLiteDatabase db1 = database.getWritableDatabase();
                String[] columns = new String[]{"category_id", "task_category"};
                String selection = "category_id=?";
                Integer id = task.categoryId;
                String[] args = new String[]{String.valueOf(id)};
                // Runs one query per categorised task; column index 1 of the result is
                // task_category.
                Cursor cursor1 = db1.query(query, columns, selection, args, null, null, null, null);
                if (cursor1 != null) {
                    cursor1.moveToFirst();
                    categoryName = cursor1.getString(1);
                    cursor1.close();
                }
                taskListDto.category = categoryName;
            } else {
                Log.i(TAG, "Category Name Not present ");
            }

            tasksDto.add(taskListDto);
        }

        TaskListDto[] tasksArray = new TaskListDto[tasksDto.size()];
        tasksDto.toArray(tasksArray);

        RecyclerView recyclerView = ((Activity) context).findViewById(R.id.recyclerView_tasks);
        TaskAdapter taskAdapter = new TaskAdapter(tasksArray, context);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(taskAdapter);
    }

    @Override
    public String showToday() {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
        final Calendar currentCalendar = Calendar.getInstance();
        final String todaysDate = dateFormat.format(currentCalendar.getTime());

        // Order matters: in-progress marking and loading come first, then updateTodayTasks may add
        // today's scheduled tasks and reload before the callback runs.
        database.setCurrentDateToInprogress();
        loadTasks(todaysDate);
        updateTodayTasks();
        // screen must be set, which only the two-argument constructor does.
        screen.onTodayShown();
        return todaysDate;
    }

    @Override
    public String showNextDay(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
        final Calendar currentDay = Calendar.getInstance();

        try {
            // On a parse failure the error is only printed and currentDay keeps the current time,
            // so the result is the day after today.
            currentDay.setTime(dateFormat.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Adding to DAY_OF_MONTH carries into the next month and year, so the last day of a month
        // is followed by the first of the next.
        currentDay.add(Calendar.DAY_OF_MONTH, 1);

        String displayDate = dateFormat.format(currentDay.getTime());

        loadTasks(displayDate);

        // The string is compared with today's date to choose which screen callback runs.
        if (displayDate.equals(AppUtils.getTodayDate())) {
            screen.onTodayShown();
        } else {
            screen.onOtherDayShown();
        }

        return displayDate;
    }

    @Override
    public String showPreviousDay(String date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd MMMM yyyy");
        final Calendar currentDay = Calendar.getInstance();

        try {
            currentDay.setTime(dateFormat.parse(date));
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Follows the same steps as showNextDay with the day moved back; a parse failure gives
        // yesterday.
        currentDay.add(Calendar.DAY_OF_MONTH, -1);

        String displayDate = dateFormat.format(currentDay.getTime());
        loadTasks(displayDate);

        // Today is recognised only if AppUtils.getTodayDate yields text in this same format.
        if (displayDate.equals(AppUtils.getTodayDate())) {
            screen.onTodayShown();
        } else {
            screen.onOtherDayShown();
        }

        return displayDate;
    }

    @Override
    public void cancelAlarm() {
        Intent intentAlarm = new Intent(context, NotificationBroadcastReceiver.class);
        // Uses the same receiver and request code 1 as scheduleDailyAlarm, so it matches the
        // alarm's PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 1, intentAlarm, 0);

        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // The alarm is removed first, then the PendingIntent itself is cancelled so it can no
        // longer be sent.
        alarmManager.cancel(pendingIntent);
        pendingIntent.cancel();

    }
}
