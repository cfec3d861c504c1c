package com.dradatro.android.heartrate;

import com.dradatro.android.common.LoginConfig;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.heartrate.activities.MainActivity;

import java.util.ArrayList;
import java.util.Collections;

import app.ui.DrawerItem;
import app.ui.TrackingReporter;

/**
 * Configuration of the lite heart-rate app.
 */
public class HrConfiguration extends ProjectConfiguration {
    private final TrackingReporter trackingReporter = new TrackingReporter();
    private final LoginConfig loginConfig = new LoginConfig(MainActivity.class.getName(), Collections.<String>emptyList(),
            Collections.<String>emptyList());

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
    public LoginConfig getLoginConfig() {
        return loginConfig;
    }

    @Override
    public String getLogTag() {
        return "heartrate";
    }
}
