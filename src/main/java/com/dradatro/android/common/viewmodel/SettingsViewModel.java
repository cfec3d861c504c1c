package com.dradatro.android.common.viewmodel;

import app.ui.ReminderSettings;
import app.ui.ReminderSettingsHolder;
import app.ui.UserSession;

/**
 * The settings: the user's, the app's (as the server sets them) and the general ones.
 */
public class SettingsViewModel {
    private final AppSettings appSettings = new AppSettings();
    private final GeneralSettings generalSettings = new GeneralSettings();

    public UserSession getUserSettings() {
        return UserSession.getInstance();
    }

    public AppSettings getAppSettings() {
        return appSettings;
    }

    public GeneralSettings getGeneralSettings() {
        return generalSettings;
    }

    /** The reminder's settings: the very values the reminder is scheduled from. */
    public ReminderSettings getNotificationSettings() {
        if (ReminderSettingsHolder.instance == null) {
            ReminderSettingsHolder.instance = new ReminderSettings();
        }
        return ReminderSettingsHolder.instance;
    }
}
