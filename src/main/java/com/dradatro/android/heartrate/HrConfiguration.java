package com.dradatro.android.heartrate;

import com.dradatro.android.common.ProjectConfiguration;

import java.util.ArrayList;

import app.ui.DrawerItem;
import app.ui.TrackingReporter;

/**
 * Configuration of the lite heart-rate app.
 */
public class HrConfiguration extends ProjectConfiguration {
    private final TrackingReporter trackingReporter = new TrackingReporter();

    @Override
    public ArrayList<DrawerItem> getDrawerItems() {
        ArrayList<DrawerItem> items = new ArrayList<>();
        return items;
    }

    @Override
    public TrackingReporter getTrackingReporter() {
        return trackingReporter;
    }

    @Override
    public boolean isPro() {
        return false;
    }

    @Override
    public String getClientSecret() {
        return "heartrate-lite-secret";
    }

    @Override
    public String getLoginClientId() {
        return "com.dradatro.android.heartrate.lite";
    }

    @Override
    public int getAppNotificationType() {
        return 1;
    }

    @Override
    public String getTargetAppBranch() {
        return "com.dradatro.android.heartrate.pro";
    }
}
