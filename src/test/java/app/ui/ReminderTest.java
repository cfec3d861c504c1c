package app.ui;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.notification.NotificationReceiver;
import com.dradatro.android.common.notification.NotificationScheduler;
import com.dradatro.android.common.util.binding.ObservableValue;
import com.dradatro.android.heartrate.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The daily reminder: its alarm, the notification the alarm shows, and switching it off from the
 * notification settings.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    /** Schedules as HeartRateHelper.scheduleReminder does, vibration chosen. */
    private long scheduleReminder() {
        NotificationBuilder builder = new NotificationBuilder(context);
        builder.setIntent(MainActivity.class, new Bundle(), ProjectConfiguration.getInstance().getAppNotificationType());
        builder.intent.putExtra(NotificationReceiver.EXTRA_VIBRATE, true);
        builder.setClickIntent(MainActivity.class, new Bundle());
        Bundle target = new Bundle();
        target.putBoolean("switchToHistory", true);
        builder.setTargetIntent(MainActivity.class, target);
        builder.intent.putExtra(NotificationReceiver.EXTRA_CHANNEL_ID, "hr_measurement_reminder");
        long triggerAt = System.currentTimeMillis() + 3600000L;
        builder.schedule(triggerAt);
        return triggerAt;
    }

    @Test
    public void firedReminderShowsNotificationThatOpensHistory() {
        long triggerAt = scheduleReminder();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(triggerAt, alarm.getTriggerAtMs());
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());

        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("switchToHistory", false));
        assertTrue(manager.getNotificationChannel(notification.getChannelId()).shouldVibrate());
    }

    /** As the notification settings screen's switch does. */
    private void setEnabled(boolean enabled) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("NotificationEnabled", enabled).commit();
        ObservableValue.updateSetting("NotificationEnabled", enabled);
    }

    @Test
    public void switchingRemindersOffCancelsTheAlarm() {
        setEnabled(true);
        scheduleReminder();
        NotificationScheduler scheduler = new NotificationScheduler(context);
        scheduler.restart(ProjectConfiguration.getInstance().getAppConfig().getNotificationConfig());
        assertNotNull(alarms.peekNextScheduledAlarm());

        setEnabled(false);
        scheduler.restart(ProjectConfiguration.getInstance().getAppConfig().getNotificationConfig());
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
