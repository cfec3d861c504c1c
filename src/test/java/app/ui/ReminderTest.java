/*
 * The tests write reminder settings both to default shared preferences and to ObservableValue's
 * settings, as the screen does. They then call HeartRateHelper.scheduleReminder and inspect the
 * shadow alarm manager. One test checks when the alarm is set; the other fires the alarm and
 * checks the resulting notification's channel.
 */
package app.ui;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dradatro.android.common.util.binding.ObservableValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules of the daily reminder: it is set only when enabled, for the next such time (tomorrow when
 * the time has passed today), and vibrates only when chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private static final long MINUTE = 60000L;
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    /** As the screen's preferences do: stored, then handed to the settings. */
    private void setting(String key, Object value) {
        // Only Boolean and Long values are used. Any other type would fail the Long cast.
        if (value instanceof Boolean) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, (Boolean) value).commit();
        } else {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, (Long) value).commit();
        }
        // Keeps the in-memory setting equal to the stored one, so code reading either sees the new
        // value.
        ObservableValue.updateSetting(key, value);
    }

    /** Schedules for now plus the offset and gives the alarm's delay. */
    private long delayOfReminderAt(long offset) {
        // now is taken before scheduling, so the measured delay can be a little shorter than the
        // offset but not longer.
        long now = System.currentTimeMillis();
        setting("NotificationTime", now + offset);
        HeartRateHelper.scheduleReminder(context);
        return alarms.getNextScheduledAlarm().getTriggerAtMs() - now;
    }

    @Test
    public void reminderIsSetForTheNextSuchTimeOnlyWhenEnabled() {
        setting("NotificationEnabled", false);
        HeartRateHelper.scheduleReminder(context);
        assertNull(alarms.peekNextScheduledAlarm());

        setting("NotificationEnabled", true);
        long later = delayOfReminderAt(60 * MINUTE);
        // An hour ahead gives a delay between 59 and 60 minutes.
        assertTrue(later > 59 * MINUTE && later <= 60 * MINUTE);
        long past = delayOfReminderAt(-60 * MINUTE);
        // An hour ago today means tomorrow at that time, which is a delay of about 23 hours.
        assertTrue(past > 23 * 60 * MINUTE - MINUTE && past <= 23 * 60 * MINUTE);
    }

    @Test
    public void reminderWithoutVibrationDoesNotVibrate() {
        setting("NotificationEnabled", true);
        setting("NotificationVibration", false);
        HeartRateHelper.scheduleReminder(context);
        // Firing the alarm and idling the looper lets the reminder post its notification.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // Vibration is read from the notification's channel, not from the notification itself.
        assertFalse(manager.getNotificationChannel(notification.getChannelId()).shouldVibrate());
    }
}
