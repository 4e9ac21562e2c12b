package app.view;

/**
 * What the daily list's presenter does for the main screen.
 */
public interface TaskView {

    void addTask(String task, String date, Integer scheduled);

    void updateAlarmTime(String time);

    void updateNotifyFlag(Integer flag);

    void scheduleDailyAlarm(int hour, int min);

    void updateTodayTasks();

    void loadTasks(String date);

    String showToday();

    /**
     * Dates go in and come out as the header text, as from showToday.
     */
    String showNextDay(String date);

    String showPreviousDay(String date);

    void cancelAlarm();
}
