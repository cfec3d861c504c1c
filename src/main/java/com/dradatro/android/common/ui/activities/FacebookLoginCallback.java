/*
 * Ends a Facebook login on the server through the shared LoginCallback paths. Success logs the
 * user in with the Facebook login type and passes along the earlier terms acceptance. Failure
 * shows the same error dialogs as the e-mail login.
 */
package com.dradatro.android.common.ui.activities;

import app.ui.Callback;
import app.ui.UserSession;
import at.dradatro.server.comm.resources.data.auth.LoginUserResponse;

/**
 * Answer of the Facebook login of a known Facebook user.
 */
final class FacebookLoginCallback implements Callback {
    private final BaseLoginActivity activity;
    private final Boolean agbAcceptedBefore;

    FacebookLoginCallback(BaseLoginActivity activity, Boolean agbAcceptedBefore) {
        this.activity = activity;
        this.agbAcceptedBefore = agbAcceptedBefore;
    }

    @Override
    public void onSuccess(int status, Object response) {
        LoginCallback.loggedIn(activity, UserSession.LOGIN_TYPE_FACEBOOK, (LoginUserResponse) response, agbAcceptedBefore);
    }

    @Override
    public void onFailure(int status, Exception exception, String message) {
        LoginCallback.failed(activity, status);
    }
}
