/*
 * Checks the main screen's info panel in its two uses: a one-time introductory message, and an
 * update offer fed by a FakeAppUpdateManager through checkForUpdate. The user's info and
 * disableUpdate values in TaskDatabase record what was chosen, and later starts read them to
 * decide whether the panel appears.
 */
package com.tordabex.dailytask.viewImpl;

import static com.tordabex.dailytask.Screens.idle;
import static com.tordabex.dailytask.Screens.start;
import static com.tordabex.dailytask.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import app.tasks.db.TaskDatabase;

import com.google.android.play.core.appupdate.testing.FakeAppUpdateManager;
import com.tordabex.dailytask.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PanelsTest {

    private static int panel(MainActivity activity) {
        return activity.findViewById(R.id.main_info_panel).getVisibility();
    }

    /**
     * Idles a second after the click so that work the click posts with a delay has run before the
     * assertions.
     */
    private static void tap(MainActivity activity, int id) {
        activity.findViewById(id).performClick();
        idle(1);
    }

    @Test
    public void theInfoPanelShowsUntilItIsConfirmed() {
        MainActivity activity = start();
        assertEquals(View.VISIBLE, panel(activity));
        assertEquals(activity.getString(R.string.info_message), text(activity.getWindow().getDecorView(), R.id.main_info_message));

        // Cancel hides the panel but leaves info at 0, so the next start shows it again; OK stores
        // 1, and later starts keep the panel hidden.
        tap(activity, R.id.main_info_cancel);
        assertEquals(View.GONE, panel(activity));
        assertEquals(Integer.valueOf(0), new TaskDatabase(activity).getUser().info);

        activity = start();
        assertEquals(View.VISIBLE, panel(activity));
        tap(activity, R.id.main_info_ok);
        assertEquals(View.GONE, panel(activity));
        assertEquals(Integer.valueOf(1), new TaskDatabase(activity).getUser().info);

        assertEquals(View.GONE, panel(start()));
    }

    @Test
    public void anAvailableUpdateIsOfferedAndCanBeStartedClosedOrTurnedOff() {
        // Confirming the info message first frees the panel, so any message it shows later can
        // only be the update offer.
        tap(start(), R.id.main_info_ok);
        MainActivity activity = start();
        assertEquals(View.GONE, panel(activity));

        FakeAppUpdateManager play = new FakeAppUpdateManager(activity);
        activity.checkForUpdate(play);
        idle();
        assertEquals(View.GONE, panel(activity));

        // Makes an update with version code 2 available, after which the panel shows the update
        // message and OK opens the fake's confirmation dialog.
        play.setUpdateAvailable(2);
        activity.checkForUpdate(play);
        idle();
        assertEquals(View.VISIBLE, panel(activity));
        assertEquals(activity.getString(R.string.update_message), text(activity.getWindow().getDecorView(), R.id.main_info_message));
        tap(activity, R.id.main_info_ok);
        assertTrue(play.isConfirmationDialogVisible());
        assertEquals(View.GONE, panel(activity));

        activity.checkForUpdate(play);
        idle();
        tap(activity, R.id.main_info_close);
        assertEquals(View.GONE, panel(activity));
        assertEquals(Integer.valueOf(0), new TaskDatabase(activity).getUser().disableUpdate);

        // A fresh fake is needed because the first one already has its confirmation dialog
        // showing; Cancel here starts no flow and sets disableUpdate to 1, while Close above left
        // it at 0.
        FakeAppUpdateManager another = new FakeAppUpdateManager(activity);
        another.setUpdateAvailable(2);
        activity.checkForUpdate(another);
        idle();
        tap(activity, R.id.main_info_cancel);
        assertEquals(View.GONE, panel(activity));
        assertFalse(another.isConfirmationDialogVisible());
        assertEquals(Integer.valueOf(1), new TaskDatabase(activity).getUser().disableUpdate);
        assertEquals(View.GONE, panel(start()));
    }
}
