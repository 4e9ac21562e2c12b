/*
 * Mutable settings record, filled field by field through its setters, whose toString uses the
 * labels alaramTime and diableUpdate as spelled. TaskPresenter.getUser returns one from the
 * database, but the alarm time and notify flag are written to the stored row directly rather than
 * through this object.
 */
package app.model;

public class User {
    public Integer id;
    public String role;
    /**
     * Written as notify_flag on settings row id 1 by updateNotifyFlag.
     */
    public Integer notifyFlag;
    public String alarmTime;
    public String theme;
    public Integer info;
    public Integer disableUpdate;

    public void setId(Integer id) {
        this.id = id;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public void setNotifyFlag(Integer notifyFlag) {
        this.notifyFlag = notifyFlag;
    }

    public void setAlarmTime(String alarmTime) {
        this.alarmTime = alarmTime;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public void setInfo(Integer info) {
        this.info = info;
    }

    public void setDisableUpdate(Integer disableUpdate) {
        this.disableUpdate = disableUpdate;
    }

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
