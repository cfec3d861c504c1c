package app.ui;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dradatro.android.common.notification.NotificationReceiver;

/**
 * Schedules a notification: from the trigger time on, a daily alarm hands {@link #intent} to
 * NotificationReceiver, which shows the notification; a tap on it opens the screen set here with
 * all the extras given.
 */
public class NotificationBuilder {
    private final Context context;
    private int notificationType;
    /** The alarm's intent; setIntent makes it, and its extras tell the receiver what to show. */
    public Intent intent;

    public NotificationBuilder(Context context) {
        this.context = context;
    }

    public void setNotificationType(int notificationType) {
        this.notificationType = notificationType;
    }

    public void setIntent(Class<?> activityClass, Bundle extras, int notificationType) {
        this.notificationType = notificationType;
        intent = new Intent(context, NotificationReceiver.class);
        intent.putExtra(NotificationReceiver.EXTRA_TYPE, notificationType);
        intent.putExtra(NotificationReceiver.EXTRA_VIBRATE, false);
        intent.putExtra(NotificationReceiver.EXTRA_EXTRAS, new Bundle());
        open(activityClass, extras);
    }

    /** The screen a tap on the notification opens. */
    public void setClickIntent(Class<?> activityClass, Bundle extras) {
        open(activityClass, extras);
    }

    /** The screen the tap leads to in the end; it is opened directly, with every extra given. */
    public void setTargetIntent(Class<?> activityClass, Bundle extras) {
        open(activityClass, extras);
    }

    public void schedule(long triggerAtMillis) {
        if (intent == null) {
            Logger.error(this, "init() has not been called before!");
            return;
        }
        PendingIntent alarm = PendingIntent.getBroadcast(context, notificationType, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtMillis, AlarmManager.INTERVAL_DAY, alarm);
    }

    private void open(Class<?> activityClass, Bundle extras) {
        if (intent == null) {
            Logger.error(this, "init() has not been called before!");
            return;
        }
        intent.putExtra(NotificationReceiver.EXTRA_ACTIVITY, activityClass.getName());
        intent.getBundleExtra(NotificationReceiver.EXTRA_EXTRAS).putAll(extras);
    }
}
