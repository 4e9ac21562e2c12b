package app.view;

/**
 * What the scheduled tasks screen's presenter does for it.
 */
public interface ScheduledTaskView {

    /**
     * The presenter calls this to have the screen show its scheduled tasks.
     */
    void showScheduledTasks();
}
