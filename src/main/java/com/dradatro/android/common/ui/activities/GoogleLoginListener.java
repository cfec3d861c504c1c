package com.dradatro.android.common.ui.activities;

import com.dradatro.android.common.R;
import com.dradatro.android.common.google.LoginHelper;

/**
 * End of the Google sign-in: its ID token logs the user in; a failure drops the progress.
 */
final class GoogleLoginListener implements LoginHelper.Listener {
    private final BaseLoginActivity activity;

    GoogleLoginListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSucceeded(String idToken) {
        activity.loginWithToken(idToken);
    }

    @Override
    public void onLoginFailed(boolean canceled) {
        activity.hideProgress();
        if (!canceled) {
            activity.showMessage(activity.getString(R.string.login_error_google));
        }
    }
}
