/*
 * Row of the day's task list: TaskPresenter.loadTasks fills it from a Task and adds the looked-up
 * category name.
 */
package app.dto;

public class TaskListDto {

    public Integer id;
    public String task;
    public Integer flag;
    public String category;

    @Override
    public String toString() {
        return "TaskListDto{" +
                "id=" + id +
                ", task='" + task + '\'' +
                ", flag=" + flag +
                ", category='" + category + '\'' +
                '}';
    }
}
