package com.dradatro.android.common.ui.activities;

import com.dradatro.android.common.facebook.FacebookHelper;

import app.ui.Callback;
import at.dradatro.server.comm.resources.data.auth.CheckUserExistResponse;

/**
 * Answer of the check for the Facebook user: a known Facebook user logs in, an e-mail registered
 * another way gets the "account exists" dialog, a new user is registered.
 */
final class CheckUserExistsCallback implements Callback {
    private final BaseLoginActivity activity;

    CheckUserExistsCallback(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, Object response) {
        CheckUserExistResponse check = (CheckUserExistResponse) response;
        if (Boolean.TRUE.equals(check.getUserExists())) {
            BaseLoginActivity.loginWithFacebookToken(activity);
        } else if (check.getLoginProviders() != null && check.getLoginProviders().length > 0) {
            activity.hideProgress();
            BaseLoginActivity.showAccountExistsDialog(activity, activity.facebookProfile.getEmail(), null, FacebookHelper.getAccessToken(),
                    check.getLoginProviders());
        } else {
            BaseLoginActivity.registerFacebookUser(activity);
        }
    }

    @Override
    public void onFailure(int status, Exception exception, String message) {
        LoginCallback.failed(activity, status);
    }
}
