package app.ui;

import com.dradatro.android.common.util.binding.ObservableValue;

import java.util.Calendar;

/**
 * The daily reminder: the very settings the notification settings screen writes under its keys.
 */
public class ReminderSettings {
    public final ObservableValue<Boolean> enabled = new ObservableValue<>(Boolean.class, "NotificationEnabled", Boolean.FALSE);
    /** Only the hour and minute count; 08:00 until the user picks a time. */
    public final ObservableValue<Calendar> reminderTime = new ObservableValue<>(Calendar.class, "NotificationTime", defaultTime());
    public final ObservableValue<Boolean> vibrate = new ObservableValue<>(Boolean.class, "NotificationVibration", Boolean.TRUE);
    /** The same values under the names of the notification settings screen. */
    public final ObservableValue<Boolean> notificationEnabled = enabled;
    public final ObservableValue<Calendar> notificationTime = reminderTime;
    public final ObservableValue<Boolean> optedOut = new ObservableValue<>(Boolean.class, "NotificationOptedOut", Boolean.FALSE);

    private static Calendar defaultTime() {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, 8);
        time.set(Calendar.MINUTE, 0);
        return time;
    }
}
