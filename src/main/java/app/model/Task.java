package app.model;

/**
 * Task row holder; date and toDate are strings in the "dd MMMM yyyy" form used by the presenters.
 */
public class Task {
    public Integer id;
    public String title;
    public Integer flag;
    public String date;
    public String toDate;
    public Integer scheduled;
    public Integer categoryId;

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
