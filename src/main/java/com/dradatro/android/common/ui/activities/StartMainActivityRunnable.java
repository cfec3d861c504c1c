package com.dradatro.android.common.ui.activities;

import com.dradatro.android.common.ui.login.LoginFlowHelper;

/**
 * Ends the login screen, opening the main activity when it was asked to.
 */
final class StartMainActivityRunnable implements Runnable {
    private final BaseLoginActivity activity;

    StartMainActivityRunnable(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new LoginFlowHelper(activity).startMainActivity(activity.startMainActivityAfterLogin);
        activity.finish();
    }
}
