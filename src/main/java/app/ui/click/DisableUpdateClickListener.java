/*
 * Click handler that turns the cancel text orange. After 500 ms it hides the info panel and writes
 * 1 into the disable_update column of the user_daily_task table, using the writable database of
 * the activity's TaskPresenter.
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

public class DisableUpdateClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public DisableUpdateClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.cancelText.setTextColor(
                activity.getResources().getColor(R.color.orange));

        // Delay processing to let the pressed colour take effect
        new Handler().postDelayed(new Runnable() {
            public void run() {
                activity.hideInfoPanel();
                Integer disabled = 1;
                // The cast requires the activity's presenter to be a TaskPresenter. The database
                // is opened here and closed right after the single update.
                SQLiteDatabase db = ((TaskPresenter) activity.presenter).database.getWritableDatabase();
                ContentValues values = new ContentValues();
                values.put("disable_update", disabled);
                // Only the row with id 1 changes. If that row is absent, nothing is updated and no
                // row is inserted.
                db.update("user_daily_task", values, "id=1", null);
                Log.d(TaskDatabase.TAG, "Disabled - update app to " + disabled);
                db.close();
            }
        }, 500);
    }
}
