/*
 * Configures the lite heart-rate app: its drawer entries, tracking reporter, login settings,
 * client identifiers, notification type and log tag. getDrawerItems builds a new list on each call
 * and leaves out the Go Pro entry when isPro is true; here isPro is false, so all five items
 * appear. The reporter and login config are made once per instance and returned by their getters.
 */
package com.dradatro.android.heartrate;

import com.dradatro.android.common.LoginConfig;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.heartrate.activities.CrossPromoActivity;
import com.dradatro.android.heartrate.activities.GoProActivity;
import com.dradatro.android.heartrate.activities.MainActivity;
import com.dradatro.android.heartrate.activities.SettingsActivity;
import com.dradatro.android.heartrate.fragments.HistoryFragment;
import com.dradatro.android.heartrate.fragments.MainFragment;
import com.dradatro.android.heartrate.lite.R;

import java.util.ArrayList;
import java.util.Collections;

import app.ui.DrawerItem;
import app.ui.TrackingReporter;

/**
 * Configuration of the lite heart-rate app.
 */
public class HrConfiguration extends ProjectConfiguration {
    /**
     * Ids of the drawer entries; MainActivity selects entries by these values, so they have to
     * stay distinct.
     */
    public static final int DRAWER_ITEM_MEASURE = 1;
    public static final int DRAWER_ITEM_HISTORY = 2;
    public static final int DRAWER_ITEM_GO_PRO = 3;
    public static final int DRAWER_ITEM_APPS = 4;
    public static final int DRAWER_ITEM_SETTINGS = 5;

    private final TrackingReporter trackingReporter = new TrackingReporter();
    /**
     * The login goes on to MainActivity; both lists are empty and cannot be changed.
     */
    private final LoginConfig loginConfig = new LoginConfig(MainActivity.class.getName(), Collections.<String>emptyList(),
            Collections.<String>emptyList());

    @Override
    public ArrayList<DrawerItem> getDrawerItems() {
        // Each entry holds either a fragment class or an activity class and null for the other;
        // the measure and history entries show fragments, and the other three open activities.
        ArrayList<DrawerItem> items = new ArrayList<>();
        items.add(new DrawerItem(DRAWER_ITEM_MEASURE, R.string.drawer_measure, R.drawable.ic_heart, MainFragment.class, null));
        items.add(new DrawerItem(DRAWER_ITEM_HISTORY, R.string.history, R.drawable.ic_drawer_history, HistoryFragment.class, null));
        // Depends on isPro at call time, so an override that returns true drops this entry and
        // leaves four.
        if (!isPro()) {
            items.add(new DrawerItem(DRAWER_ITEM_GO_PRO, R.string.go_pro, R.drawable.ic_drawer_go_pro, null, GoProActivity.class));
        }
        // List order is the order in which the entries are added.
        items.add(new DrawerItem(DRAWER_ITEM_APPS, R.string.drawer_dradatro_apps, R.drawable.ic_drawer_apps, null, CrossPromoActivity.class));
        items.add(new DrawerItem(DRAWER_ITEM_SETTINGS, R.string.settings, R.drawable.ic_drawer_settings, null, SettingsActivity.class));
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
    public LoginConfig getLoginConfig() {
        return loginConfig;
    }

    @Override
    public String getLogTag() {
        return "heartrate";
    }
}
