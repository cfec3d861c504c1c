package app.ui;

/**
 * Holds the reminder settings; whoever needs them first creates them.
 */
public final class ReminderSettingsHolder {
    public static ReminderSettings instance;
}
