package com.dradatro.android.heartrate.helper;

import android.app.Activity;

import com.dradatro.android.common.ProjectConfiguration;

/**
 * Follows the screens that take part in sharing and tracking: a screen reports its start and stop.
 */
public final class SharingManager {
    private static SharingManager instance;

    public static synchronized SharingManager getInstance() {
        if (instance == null) {
            instance = new SharingManager();
        }
        return instance;
    }

    /** A started screen begins a tracking session. */
    public void onActivityStart(Activity activity) {
        ProjectConfiguration.getInstance().getTrackingReporter().startSession(activity);
    }

    /** The tracking session needs no end; nothing is kept for the stopped screen. */
    public void onActivityStop(Activity activity) {
    }
}
