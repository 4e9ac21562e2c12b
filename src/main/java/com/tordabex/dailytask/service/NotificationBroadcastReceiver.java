/*
 * Builds and shows one notification each time a broadcast arrives, and uses the intent only as a
 * trigger. On O and later it creates the channel before posting, and the notification's tap target
 * is a pending intent for MainActivity.
 */
package com.tordabex.dailytask.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.tordabex.dailytask.R;
import com.tordabex.dailytask.viewImpl.MainActivity;

/**
 * Posts the daily reminder when the alarm set by TaskPresenter.scheduleDailyAlarm fires; tapping
 * it opens MainActivity.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    /**
     * The channel created and the builder must use the same id, or the notification will not show
     * on O and later.
     */
    public static final String CHANNEL_ID = "daily_task_reminder";
    /**
     * The id is fixed, so each new reminder replaces the one already shown instead of stacking.
     */
    public static final int NOTIFICATION_ID = 1;

    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from O. Creating one whose id already exists keeps the existing
        // channel, so doing this on every alarm is allowed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.menu_reminder), NotificationManager.IMPORTANCE_DEFAULT));
        }
        PendingIntent openApp = PendingIntent.getActivity(context, 0, new Intent(context, MainActivity.class), 0);
        // Auto-cancel removes the notification from the shade once it is tapped.
        manager.notify(NOTIFICATION_ID, new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_check_green_24dp)
                .setContentTitle(context.getString(R.string.reminder_title))
                .setContentText(context.getString(R.string.reminder_text))
                .setContentIntent(openApp)
                .setAutoCancel(true)
                .build());
    }
}
