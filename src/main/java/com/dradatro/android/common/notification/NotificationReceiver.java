/*
 * Builds and posts the reminder notification when an alarm broadcast arrives. All settings come
 * from the intent extras: the type, the vibrate choice, the channel id, and the activity to open
 * with its extras. On Android O and later, with a channel id given, it first creates a channel for
 * the chosen vibration. A tap starts the named activity.
 */
package com.dradatro.android.common.notification;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.dradatro.android.common.R;

/**
 * Shows the notification whose alarm fires (see app.ui.NotificationBuilder): a tap opens the
 * screen named in the alarm's intent with its extras.
 */
public class NotificationReceiver extends BroadcastReceiver {
    public static final String EXTRA_TYPE = "com.dradatro.android.common.notification.NotificationType";
    public static final String EXTRA_ACTIVITY = "com.dradatro.android.common.notification.Activity";
    public static final String EXTRA_EXTRAS = "com.dradatro.android.common.notification.Extras";
    public static final String EXTRA_VIBRATE = "com.dradatro.android.common.notification.Vibrate";
    public static final String EXTRA_CHANNEL_ID = "com.dradatro.android.common.notification.NotificationChannelId";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Missing extras fall back to type 0 and no vibration.
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        boolean vibrate = intent.getBooleanExtra(EXTRA_VIBRATE, false);
        String channelId = intent.getStringExtra(EXTRA_CHANNEL_ID);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O on, and the channel branch runs only when the intent
        // named a channel.
        if (channelId != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A channel's vibration is fixed once it exists, so each choice has its own channel.
            channelId = vibrate ? channelId + "_vibrate" : channelId;
            NotificationChannel channel = new NotificationChannel(channelId, context.getString(
                vibrate ? R.string.reminder_channel_vibrate : R.string.reminder_channel), NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(vibrate);
            manager.createNotificationChannel(channel);
        }
        // NEW_TASK is needed because a receiver's context is not an activity, and CLEAR_TOP brings
        // an open instance of the screen to the front.
        Intent open = new Intent().setClassName(context, intent.getStringExtra(EXTRA_ACTIVITY))
            .putExtras(intent.getBundleExtra(EXTRA_EXTRAS))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // The notification type serves as the PendingIntent request code, so each type keeps its
        // own pending intent. FLAG_UPDATE_CURRENT puts the newest extras into it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId)
            .setSmallIcon(R.drawable.heart_rate_splashscreen)
            .setContentTitle(context.getString(R.string.app_name))
            .setContentText(context.getString(R.string.reminder_text))
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, type, open, PendingIntent.FLAG_UPDATE_CURRENT));
        if (vibrate) {
            // The pattern alternates off and on durations in milliseconds: start at once, buzz
            // 400, pause 200, buzz 400.
            builder.setVibrate(new long[]{0, 400, 200, 400});
        }
        // Using the type as the notification id replaces an earlier notification of the same type
        // rather than stacking a second one.
        manager.notify(type, builder.build());
    }
}
