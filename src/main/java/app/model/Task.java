/*
 * Mutable record for one task row, with getters and setters for most fields, while categoryId has
 * only a setter. TaskPresenter and StatisticsCalculator read its public fields directly, and
 * toString prints title under the label task and scheduled under isSc.
 */
package app.model;

public class Task {
    public Integer id;
    public String title;
    /**
     * Counts as done when equal to 1 in the completion rate; addTask stores 0 for new tasks.
     */
    public Integer flag;
    public String date;
    /**
     * addTask sets this equal to date; where parsed it must be in dd MMMM yyyy form.
     */
    public String toDate;
    public Integer scheduled;
    public Integer categoryId;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(Integer flag) {
        this.flag = flag;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public Integer getScheduled() {
        return scheduled;
    }

    public void setScheduled(Integer scheduled) {
        this.scheduled = scheduled;
    }

    public void setCategoryId(Integer categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public String toString() {
        return "Task{" +
                "id=" + id +
                ", task='" + title + '\'' +
                ", flag=" + flag +
                ", date='" + date + '\'' +
                ", toDate='" + toDate + '\'' +
                ", isSc=" + scheduled +
                ", categoryId=" + categoryId +
                '}';
    }
}
