package com.dradatro.android.common.util.tracking;

import android.app.Activity;

import com.dradatro.android.common.ProjectConfiguration;

/**
 * Reports logins to the configuration's tracking reporter.
 */
public class Tracker {
    public void reportLogin(Activity activity, int loginType, boolean autoLogin, String screen, boolean firstAcceptance) {
        ProjectConfiguration.getInstance().getTrackingReporter().reportEvent(activity, "Login", "login " + loginType,
                screen + (firstAcceptance ? " first acceptance" : ""), autoLogin ? 1L : 0L);
    }

    public void reportLoginSuccess(Activity activity, int loginType) {
        ProjectConfiguration.getInstance().getTrackingReporter().reportEvent(activity, "Login", "success " + loginType, null, null);
    }
}
