// Not compiled yet: replaces src/test/java/app/ui/ReminderTest.java once HeartRateHelper joins the build
// (it passed with HeartRateHelper compiled against stand-ins for SessionSync*/uploadSessions/FilterType).
package app.ui;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.notification.NotificationScheduler;
import com.dradatro.android.common.util.binding.ObservableValue;
import com.dradatro.android.heartrate.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The daily reminder as the notification settings screen sets it: its alarm, the notification the
 * alarm shows, and switching it off.
 */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {
    private static final long MINUTE = 60000L;
    private final Context context = RuntimeEnvironment.getApplication();
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    /** As the screen's preferences do: stored, then handed to the settings. */
    private void setting(String key, Object value) {
        if (value instanceof Boolean) {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(key, (Boolean) value).commit();
        } else {
            PreferenceManager.getDefaultSharedPreferences(context).edit().putLong(key, (Long) value).commit();
        }
        ObservableValue.updateSetting(key, value);
    }

    /** Schedules for now plus the offset and gives the alarm's delay. */
    private long delayOfReminderAt(long offset) {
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
        assertTrue(later > 59 * MINUTE && later <= 60 * MINUTE);
        long past = delayOfReminderAt(-60 * MINUTE);
        assertTrue(past > 23 * 60 * MINUTE - MINUTE && past <= 23 * 60 * MINUTE);
    }

    @Test
    public void firedReminderShowsNotificationThatOpensHistory() {
        setting("NotificationEnabled", true);
        setting("NotificationVibration", true);
        HeartRateHelper.scheduleReminder(context);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        alarms.fireAlarm(alarm);
        shadowOf(Looper.getMainLooper()).idle();

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(opened.getBooleanExtra("switchToHistory", false));
        assertTrue(manager.getNotificationChannel(notification.getChannelId()).shouldVibrate());

        setting("NotificationVibration", false);
        HeartRateHelper.scheduleReminder(context);
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        shadowOf(Looper.getMainLooper()).idle();
        notification = shadowOf(manager).getAllNotifications().get(0);
        assertFalse(manager.getNotificationChannel(notification.getChannelId()).shouldVibrate());
    }

    @Test
    public void switchingRemindersOffCancelsTheAlarm() {
        setting("NotificationEnabled", true);
        HeartRateHelper.scheduleReminder(context);
        NotificationScheduler scheduler = new NotificationScheduler(context);
        scheduler.restart(ProjectConfiguration.getInstance().getAppConfig().getNotificationConfig());
        assertNotNull(alarms.peekNextScheduledAlarm());

        setting("NotificationEnabled", false);
        scheduler.restart(ProjectConfiguration.getInstance().getAppConfig().getNotificationConfig());
        assertNull(alarms.peekNextScheduledAlarm());
    }
}
