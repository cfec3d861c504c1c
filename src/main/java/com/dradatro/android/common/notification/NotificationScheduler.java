package com.dradatro.android.common.notification;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.ui.HeartRateHelper;

/**
 * Keeps the scheduled notification in line with its configuration.
 */
public class NotificationScheduler {
    private final Context context;

    public NotificationScheduler(Context context) {
        this.context = context;
    }

    /**
     * A switched-off notification loses its alarm; a switched-on one is scheduled anew at its time,
     * so that its alarm carries the current settings.
     */
    public void restart(NotificationConfig config) {
        if (config.enabled.get()) {
            HeartRateHelper.scheduleReminder(context);
            return;
        }
        PendingIntent alarm = PendingIntent.getBroadcast(context, config.notificationType,
            new Intent(context, NotificationReceiver.class), PendingIntent.FLAG_NO_CREATE);
        if (alarm != null) {
            ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).cancel(alarm);
            alarm.cancel();
        }
    }
}
