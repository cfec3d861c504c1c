package com.dradatro.android.common.ui.activities;

import com.dradatro.android.common.util.webservice.RequestFactory;
import com.dradatro.android.webservice.RequestExecutor;

import app.ui.Callback;
import app.ui.UserSession;
import at.dradatro.server.comm.resources.data.auth.LoginUserResponse;

/**
 * Answer of the token login, which the Google sign-in starts: the user is logged in as a Google
 * user, with the server's access token as the password of later logins.
 */
final class TokenLoginCallback implements Callback {
    private final BaseLoginActivity activity;

    TokenLoginCallback(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, Object response) {
        LoginUserResponse login = (LoginUserResponse) response;
        activity.user.password.set(login.getAccessToken());
        RequestExecutor.setUserCredentials(RequestFactory.createLoginRequest(login.getUserData().getEmail(), login.getAccessToken()));
        LoginCallback.loggedIn(activity, UserSession.LOGIN_TYPE_GOOGLE, login, null);
    }

    @Override
    public void onFailure(int status, Exception exception, String message) {
        LoginCallback.failed(activity, status);
    }
}
