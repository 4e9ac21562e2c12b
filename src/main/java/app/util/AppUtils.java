/*
 * Formats the current date for display and comparison, and turns the theme saved in the
 * TaskDatabase user row into a colour for the status bar, the action bar or a frame.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import app.tasks.db.TaskDatabase;

import com.tordabex.dailytask.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Today's date in the "dd MMMM yyyy" form, and the colour of the saved theme: "blue", "purple",
 * or "green" for any other value.
 */
public final class AppUtils {

    public static String getTodayDate() {
        return new SimpleDateFormat("dd MMMM yyyy").format(Calendar.getInstance().getTime());
    }

    /**
     * Compares by plain string equality with getTodayDate, so a date held in any other form, such
     * as another spelling of the month name, never counts as today.
     */
    public static boolean isToday(String date) {
        return getTodayDate().equals(date);
    }

    public static void setStatusBarColour(Activity activity) {
        activity.getWindow().setStatusBarColor(themeColour(activity));
    }

    public static Drawable getThemeDrawable(Context context) {
        return new ColorDrawable(themeColour(context));
    }

    public static void setThemeBackground(Activity activity, FrameLayout frame) {
        frame.setBackgroundColor(themeColour(activity));
    }

    /**
     * Opens a new TaskDatabase and reads the user row on every call, then resolves the colour
     * resource. A null or unknown theme fails both equals checks and stays green.
     */
    private static int themeColour(Context context) {
        String theme = new TaskDatabase(context).getUser().theme;
        int colour = R.color.green;
        if ("blue".equals(theme)) {
            colour = R.color.blue;
        } else if ("purple".equals(theme)) {
            colour = R.color.purple;
        }
        return context.getResources().getColor(colour);
    }
}
