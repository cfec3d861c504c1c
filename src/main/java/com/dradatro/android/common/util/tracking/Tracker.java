/*
 * Sends login, invite, share and sync events to the tracking reporter of the project
 * configuration. Each method fetches the configuration's reporter when it runs, so it reports to
 * the reporter current at that call. The sharing tracker and the sync helper are made once per
 * Tracker and handed out by getters.
 */
package com.dradatro.android.common.util.tracking;

import android.app.Activity;
import android.content.Context;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.util.tracking.sharing.SharingTracker;

/**
 * Reports logins, shares and app invites to the configuration's tracking reporter.
 */
public class Tracker {
    /**
     * Created with the Tracker, so every caller of the getters shares the same two objects.
     */
    private final SharingTracker sharingTracker = new SharingTracker();
    private final Sync sync = new Sync();

    /** Hands the tracked data on; the reporter sends what it has at once, so a sync is reported. */
    public static class Sync {
        public void start(Context context) {
            // The event carries the context passed in and no label or value.
            ProjectConfiguration.getInstance().getTrackingReporter().reportEvent(context, "tracking", "sync", null, null);
        }
    }

    public Sync getSync() {
        return sync;
    }

    public SharingTracker getSharingTracker() {
        return sharingTracker;
    }

    public void reportAppInvites(int completedInvites, int invitedUsers) {
        // The completed count goes in as text and the invited user count as the number; no context
        // is passed.
        ProjectConfiguration.getInstance().getTrackingReporter().reportEvent(null, "facebook", "app_invites", String.valueOf(completedInvites), (long) invitedUsers);
    }

    public void reportLogin(Activity activity, int loginType, boolean autoLogin, String screen, boolean firstAcceptance) {
        // For loginType 2, screen "start", firstAcceptance true and autoLogin false, the action is
        // "login 2", the label "start first acceptance" and the number 0; a null screen is added
        // as the text "null".
        ProjectConfiguration.getInstance().getTrackingReporter().reportEvent(activity, "Login", "login " + loginType,
                screen + (firstAcceptance ? " first acceptance" : ""), autoLogin ? 1L : 0L);
    }

    public void reportLoginSuccess(Activity activity, int loginType) {
        ProjectConfiguration.getInstance().getTrackingReporter().reportEvent(activity, "Login", "success " + loginType, null, null);
    }
}
