/*
 * Plain holder for one task row with its date, shown by toString; only taskDate has a setter, and
 * the other fields are assigned directly.
 */
package app.dto;

public class CategoryTaskListDto {
    public Integer id;
    public String task;
    public Integer flag;
    public String taskDate;

    public void setTaskDate(String date) {
        this.taskDate = date;
    }

    @Override
    public String toString() {
        return "CategoryTaskListDto{" +
                "id=" + id +
                ", task='" + task + '\'' +
                ", flag=" + flag +
                ", taskDate='" + taskDate + '\'' +
                '}';
    }
}
