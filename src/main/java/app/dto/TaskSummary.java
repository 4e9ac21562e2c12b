package app.dto;

/**
 * Scheduled-task list item pairing a task title with its days.
 */
public class TaskSummary {
    public Integer id;
    public String task;
    public String days;

    public String getDays() {
        return days;
    }

    public String getTask() {
        return task;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public void setDays(String days) {
        this.days = days;
    }
}
