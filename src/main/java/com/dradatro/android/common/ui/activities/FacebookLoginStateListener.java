/*
 * Connects the Facebook SDK result to the login screen. On success, the token and its expiry are
 * saved in the user session before the profile request, so later steps can use them. The profile
 * answer goes to the activity's facebookCallback. A cancelled login only hides the progress, and
 * any other failure also shows the Facebook error message.
 */
package com.dradatro.android.common.ui.activities;

import com.dradatro.android.common.R;
import com.dradatro.android.common.facebook.FacebookHelper;
import com.dradatro.android.common.facebook.FacebookLoginListener;

/**
 * End of the Facebook login: the token is stored and the Facebook profile requested; a failure
 * drops the progress.
 */
final class FacebookLoginStateListener implements FacebookLoginListener {
    private final BaseLoginActivity activity;

    FacebookLoginStateListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginSucceeded(String token, long expires) {
        activity.user.fbAccessToken.set(token);
        activity.user.fbAccessTokenExpirationTime.set(expires);
        FacebookHelper.requestMe(activity, activity.facebookCallback);
    }

    @Override
    public void onLoginFailed(boolean canceled, Exception e) {
        activity.hideProgress();
        if (!canceled) {
            activity.showMessage(activity.getString(R.string.login_error_facebook));
        }
    }
}
