package com.dradatro.android.common.ui.activities;

import com.dradatro.android.common.R;
import com.dradatro.android.common.facebook.FacebookHelper;
import com.dradatro.android.common.facebook.FacebookMeResponse;

/**
 * Facebook profile of the logged-in Facebook user: the server is asked whether it knows the user.
 */
final class FacebookRequestCallback implements FacebookHelper.Callback {
    private final BaseLoginActivity activity;

    FacebookRequestCallback(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(FacebookMeResponse me) {
        activity.facebookProfile = me;
        BaseLoginActivity.checkFacebookUserExists(activity);
    }

    @Override
    public void onError(Exception e) {
        activity.hideProgress();
        activity.showMessage(activity.getString(R.string.login_error_facebook));
    }
}
