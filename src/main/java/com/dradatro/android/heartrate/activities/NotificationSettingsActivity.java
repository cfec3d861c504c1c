/*
 * A preference screen for the daily reminder that writes each change into the app's settings and
 * reschedules the reminder when the screen stops. A single listener forwards the time, enabled and
 * vibration preferences to ObservableValue.updateSetting under their preference keys. onStart
 * takes a snapshot of the enabled flag and the hour and minute. onStop compares that snapshot with
 * the current settings, so it relies on onStart having run first. onStop always restarts the
 * NotificationScheduler, and it calls HeartRateHelper.scheduleReminder when the reminder has just
 * been switched on or when it stayed on and its time moved.
 */
package com.dradatro.android.heartrate.activities;

import android.app.ActionBar;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.dradatro.android.common.notification.NotificationScheduler;
import com.dradatro.android.common.util.binding.ObservableValue;
import com.dradatro.android.heartrate.HrConfiguration;
import app.ui.HeartRateHelper;
import com.dradatro.android.heartrate.helper.SharingManager;
import com.dradatro.android.heartrate.lite.R;
import com.dradatro.android.heartrate.viewmodel.HrViewModel;

import java.util.Calendar;

public class NotificationSettingsActivity extends PreferenceActivity {
    /**
     * Set in onStart and compared in onStop to tell whether the reminder was switched on during
     * this visit.
     */
    private boolean wasNotificationEnabled = false;
    /**
     * Holds -1 until onStart runs. After that it holds the 0–23 hour from Calendar.HOUR_OF_DAY,
     * paired with savedMinute.
     */
    private int savedHour = -1;
    private int savedMinute = -1;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getActionBar only exists from API 11, so older devices skip hiding the title here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            ActionBar actionBar = getActionBar();
            actionBar.setDisplayShowTitleEnabled(false);
        }
        setTitle(getResources().getString(R.string.settings));
        addPreferencesFromResource(R.xml.preferences_notification);

        // One listener instance is shared by all three preferences, because it tells them apart by
        // preference key.
        SettingChangeListener listener = new SettingChangeListener();
        findPreference("NotificationTime").setOnPreferenceChangeListener(listener);
        findPreference("NotificationEnabled").setOnPreferenceChangeListener(listener);
        findPreference("NotificationVibration").setOnPreferenceChangeListener(listener);
    }

    protected void onStart() {
        super.onStart();
        SharingManager.getInstance().onActivityStart(this);

        // Store the current status notification alarm
        wasNotificationEnabled = HrViewModel.getInstance().getSettingsViewModel().getNotificationSettings().notificationEnabled.get().booleanValue();
        this.savedHour = HrViewModel.getInstance().getSettingsViewModel().getNotificationSettings().notificationTime.get().get(Calendar.HOUR_OF_DAY);
        this.savedMinute = HrViewModel.getInstance().getSettingsViewModel().getNotificationSettings().notificationTime.get().get(Calendar.MINUTE);
    }

    protected void onStop() {
        super.onStop();
        SharingManager.getInstance().onActivityStop(this);

        // if notification alarm was disabled and now enabled, start notification
        boolean isEnabled = HrViewModel.getInstance().getSettingsViewModel().getNotificationSettings().notificationEnabled.get().booleanValue();

        // restart Notification to register possible setting changes while onStart and onStop
        NotificationScheduler notification = new NotificationScheduler(getApplicationContext());
        // This restart runs on every stop, whether or not anything changed, so that a disabled
        // reminder or a new vibration choice is applied.
        notification.restart(HrConfiguration.getInstance().getAppConfig().getNotificationConfig());

        // This holds only for a change from off to on. A change from on to off falls to the else
        // branch, where the inner check fails, so it relies on the restart above alone.
        if (!wasNotificationEnabled && wasNotificationEnabled != isEnabled) {
            HeartRateHelper.scheduleReminder(NotificationSettingsActivity.this);
        } else {
            // if it is enabled (and it wasn't changed) check if the time was changed
            if (wasNotificationEnabled && (wasNotificationEnabled == isEnabled)) {
                int hour = HrViewModel.getInstance().getSettingsViewModel().getNotificationSettings().notificationTime.get().get(Calendar.HOUR_OF_DAY);
                int minute = HrViewModel.getInstance().getSettingsViewModel().getNotificationSettings().notificationTime.get().get(Calendar.MINUTE);
                boolean wasTimeChanged = false;
                // Example: a snapshot of 7:30 and a setting of 7:45 give equal hours but different
                // minutes, so the reminder is scheduled again.
                if (hour != this.savedHour) {
                    wasTimeChanged = true;
                } else if (this.savedMinute != minute) {
                    wasTimeChanged = true;
                }
                if (wasTimeChanged) {
                    // if time was changed, resubmit it.
                    HeartRateHelper.scheduleReminder(NotificationSettingsActivity.this);
                }
            }
        }
    }

    /**
     * Returning true lets the preference store the new value as well as forwarding it.
     */
    final class SettingChangeListener implements Preference.OnPreferenceChangeListener {
        public final boolean onPreferenceChange(Preference preference, Object newValue) {
            ObservableValue.updateSetting(preference.getKey(), newValue);
            return true;
        }
    }
}
