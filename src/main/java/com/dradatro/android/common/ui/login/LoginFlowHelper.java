package com.dradatro.android.common.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.dradatro.android.common.ApplicationStatus;

/**
 * Steps after a login: opening the configured main activity, and whether the registration
 * benefits were shown.
 */
public class LoginFlowHelper {
    private static final String BENEFITS_SEEN = "registration_benefits_seen";

    private final Activity activity;

    public LoginFlowHelper(Activity activity) {
        this.activity = activity;
    }

    /** Opens the main activity when asked to; a login screen opened on top of it just closes. */
    public void startMainActivity(boolean startMain) {
        if (startMain) {
            String mainActivity = ApplicationStatus.getInstance().getProjectConfiguration().getLoginConfig().getMainActivityClassName();
            activity.startActivity(new Intent().setClassName(activity, mainActivity));
        }
    }

    public static boolean hasSeenRegistrationBenefits(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(BENEFITS_SEEN, false);
    }

    public static void setRegistrationBenefitsSeen(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean(BENEFITS_SEEN, true).apply();
    }
}
