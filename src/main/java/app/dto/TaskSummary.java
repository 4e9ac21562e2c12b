package app.dto;

/**
 * Scheduled-task list item pairing a task title with its category name.
 */
public class TaskSummary {
    public Integer id;
    public String task;
    public String category;

    public String getCategory() {
        return category;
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

    public void setCategory(String category) {
        this.category = category;
    }
}
