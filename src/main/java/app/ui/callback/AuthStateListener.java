package app.ui.callback;

/**
 * Callbacks fired when the main screen moves to today or to another day.
 */
public interface AuthStateListener {

    void onOtherDayShown();

    void onTodayShown();
}
