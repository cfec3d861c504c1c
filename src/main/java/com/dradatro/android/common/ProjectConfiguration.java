package com.dradatro.android.common;

import java.util.ArrayList;

import app.ui.DrawerItem;
import app.ui.TrackingReporter;

/**
 * The app's configuration: one instance, made by the application at start.
 */
public abstract class ProjectConfiguration {
    private static ProjectConfiguration instance;

    protected ProjectConfiguration() {
        instance = this;
    }

    public static ProjectConfiguration getInstance() {
        return instance;
    }

    /** The drawer's items, in their order. */
    public abstract ArrayList<DrawerItem> getDrawerItems();

    public abstract TrackingReporter getTrackingReporter();

    public abstract boolean isPro();

    public abstract String getClientSecret();

    public abstract String getLoginClientId();

    /** Whether measurements are reported as app sessions to the analytics; off unless turned on. */
    public boolean isAppSessionTrackingEnabled() {
        return false;
    }

    /** The branch of the app's editions in the store (com.dradatro.android.BRANCH.lite/pro). */
    public String getTargetAppBranch() {
        return "heartrate";
    }
}
