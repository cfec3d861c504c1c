package com.dradatro.android.heartrate.helper;

import android.app.Activity;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.heartrate.sharing.SharingFlow;

/**
 * Follows the screens that take part in sharing and tracking: a screen reports its start and stop,
 * and each upload and share is reported as an event.
 */
public final class SharingManager implements SharingFlow {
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

    public void trackScreen(Activity activity, String screenName) {
        ProjectConfiguration.getInstance().getTrackingReporter().reportScreenView(activity, screenName);
    }

    public void onUploadComplete(Activity activity) {
        report(activity, "upload", null, false);
    }

    @Override
    public void onFacebookShared(boolean manual) {
        report(null, "facebook", null, manual);
    }

    @Override
    public void onFacebookShared(Activity activity, String origin, boolean manual) {
        report(activity, "facebook", origin, manual);
    }

    @Override
    public void onTwitterShared(boolean manual) {
        report(null, "twitter", null, manual);
    }

    @Override
    public void onTwitterShared(Activity activity, String origin, boolean manual) {
        report(activity, "twitter", origin, manual);
    }

    @Override
    public void onGplusSharedManual() {
        report(null, "gplus", null, true);
    }

    @Override
    public void onGplusShared(Activity activity, String origin) {
        report(activity, "gplus", origin, false);
    }

    @Override
    public void onMailSharedManual() {
        report(null, "mail", null, true);
    }

    @Override
    public void onMailShared(Activity activity, String origin) {
        report(activity, "mail", origin, false);
    }

    private static void report(Activity activity, String network, String origin, boolean manual) {
        ProjectConfiguration.getInstance().getTrackingReporter().reportEvent(activity, "sharing", network, origin, manual ? 1L : 0L);
    }
}
