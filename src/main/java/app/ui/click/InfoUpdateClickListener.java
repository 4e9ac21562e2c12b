/*
 * Click handler that turns the OK text green. After 1000 ms it hides the info panel and writes the
 * infoValue given at construction into the info column of row id 1 in user_daily_task, through the
 * TaskPresenter's database.
 */
package app.ui.click;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import app.presenter.TaskPresenter;
import app.tasks.db.TaskDatabase;

import com.tordabex.dailytask.R;
import com.tordabex.dailytask.viewImpl.MainActivity;

public class InfoUpdateClickListener implements View.OnClickListener {

    public final MainActivity activity;
    /**
     * The value written on every click. It is fixed when the listener is built, so each click
     * stores the same number.
     */
    public final Integer infoValue;

    public InfoUpdateClickListener(MainActivity activity, Integer infoValue) {
        this.activity = activity;
        this.infoValue = infoValue;
    }

    @Override
    public void onClick(View v) {
        activity.okText.setTextColor(activity.getResources().getColor(R.color.green));
        new Handler().postDelayed(new Runnable() {
            public void run() {
                activity.hideInfoPanel();
                // Store the info value in the single settings row
                SQLiteDatabase db = ((TaskPresenter) activity.presenter).database.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("info", infoValue);
                // Only the row with id 1 is changed. If that row does not exist, nothing is
                // written.
                db.update("user_daily_task", values, "id=1", null);
                Log.d(TaskDatabase.TAG, "info updated to " + infoValue);
                // The handle is closed after the single update, so each click opens its own
                // connection.
                db.close();
                Log.d(TaskPresenter.TAG, "updateInfo: to " + infoValue);
            }
        }, 1000);
    }
}
