package app.model;

/**
 * Settings row holder; the presenters only ever update the row with id 1.
 */
public class User {
    public Integer id;
    public String role;
    public Integer notifyFlag;
    public String alarmTime;
    public String theme;
    public Integer info;
    public Integer disableUpdate;

    @Override
    public String toString() {
        return "User{" +
                "id=" + id +
                ", role='" + role + '\'' +
                ", notifyFlag=" + notifyFlag +
                ", alaramTime='" + alarmTime + '\'' +
                ", theme='" + theme + '\'' +
                ", info=" + info +
                ", diableUpdate=" + disableUpdate +
                '}';
    }
}
