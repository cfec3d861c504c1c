package com.dradatro.android.common;

import android.content.Context;

import java.util.ArrayList;

import com.dradatro.android.common.notification.NotificationConfig;
import com.dradatro.android.common.util.tracking.Tracker;
import com.dradatro.android.common.util.tracking.TrackingProvider;

import org.greenrobot.eventbus.EventBus;

import app.ui.DrawerItem;
import app.ui.DrawerItemsEvent;
import app.ui.ReminderSettings;
import app.ui.ReminderSettingsHolder;
import app.ui.TrackingReporter;

/**
 * The app's configuration: one instance, made by the application at start.
 */
public abstract class ProjectConfiguration {
    private static ProjectConfiguration instance;
    private String webBaseUrl;

    protected ProjectConfiguration() {
        instance = this;
    }

    public static ProjectConfiguration getInstance() {
        return instance;
    }

    /** The drawer's items, in their order. */
    public abstract ArrayList<DrawerItem> getDrawerItems();

    public abstract TrackingReporter getTrackingReporter();

    /** The app's tracker. */
    public Tracker getTracker() {
        return TrackingProvider.getInstance();
    }

    public abstract boolean isPro();

    public abstract String getClientSecret();

    public abstract String getLoginClientId();

    /** Type of the app's reminder notification (its id and the alarm's request code). */
    public abstract int getAppNotificationType();

    /** The app's settings live in this one configuration. */
    public ProjectConfiguration getAppConfig() {
        return this;
    }

    public NotificationConfig getNotificationConfig() {
        if (ReminderSettingsHolder.instance == null) {
            ReminderSettingsHolder.instance = new ReminderSettings();
        }
        return new NotificationConfig(getAppNotificationType(), ReminderSettingsHolder.instance.enabled);
    }

    public abstract LoginConfig getLoginConfig();

    /** True for a special promo code that the app applies itself, without the server; this app has none. */
    public boolean checkAndValidateSpecialPromo(String promoCode) {
        return false;
    }

    /** After the user's features changed: the drawer reloads its items. */
    public void updateUi(Context context) {
        EventBus.getDefault().post(new DrawerItemsEvent());
    }

    public abstract String getLogTag();

    /** The address of the web pages; a debug launch may change it. */
    public void setWebBaseUrl(String webBaseUrl) {
        this.webBaseUrl = webBaseUrl;
    }

    /** Whether measurements are reported as app sessions to the analytics; off unless turned on. */
    public boolean isAppSessionTrackingEnabled() {
        return false;
    }

    /** The branch of the app's editions in the store (com.dradatro.android.BRANCH.lite/pro). */
    public String getTargetAppBranch() {
        return "heartrate";
    }
}
