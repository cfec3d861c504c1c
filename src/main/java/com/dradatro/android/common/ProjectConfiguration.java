package com.dradatro.android.common;

import java.util.ArrayList;

import app.ui.DrawerItem;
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

    public abstract boolean isPro();

    public abstract String getClientSecret();

    public abstract String getLoginClientId();

    public abstract LoginConfig getLoginConfig();

    public abstract String getLogTag();

    /** The address of the web pages; a debug launch may change it. */
    public void setWebBaseUrl(String webBaseUrl) {
        this.webBaseUrl = webBaseUrl;
    }
}
