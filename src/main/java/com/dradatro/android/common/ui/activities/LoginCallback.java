/*
 * Turns a server login answer into a logged-in session or an error dialog. The instance handles
 * e-mail logins and saves the password on success. The static loggedIn and failed methods are the
 * shared endings that the Facebook and other login callbacks call too.
 */
package com.dradatro.android.common.ui.activities;

import app.ui.Callback;
import app.ui.UserSession;
import at.dradatro.server.comm.resources.data.auth.LoginUserResponse;
import at.dradatro.server.comm.resources.data.user.UserData;

import com.dradatro.android.common.R;

import java.net.HttpURLConnection;

/**
 * Answer of the e-mail login: the user is logged in and the main activity opens; an error shows a
 * dialog. Also the common end of the other logins.
 */
final class LoginCallback implements Callback {
    private final BaseLoginActivity activity;
    private final String email;
    private final String password;
    private final Boolean agbAcceptedBefore;

    LoginCallback(BaseLoginActivity activity, String email, String password, Boolean agbAcceptedBefore) {
        this.activity = activity;
        this.email = email;
        this.password = password;
        this.agbAcceptedBefore = agbAcceptedBefore;
    }

    @Override
    public void onSuccess(int status, Object response) {
        // Stored before loggedIn, so the session already holds the password when the main activity
        // opens.
        activity.user.password.set(password);
        loggedIn(activity, UserSession.LOGIN_TYPE_DRADATRO, (LoginUserResponse) response, agbAcceptedBefore);
    }

    @Override
    public void onFailure(int status, Exception exception, String message) {
        failed(activity, status);
    }

    /**
     * Terms accepted on this device before the login but not yet on the account are sent to the
     * server.
     */
    static void loggedIn(BaseLoginActivity activity, int loginType, LoginUserResponse response, Boolean agbAcceptedBefore) {
        UserData data = response.getUserData();
        // Example: agbAcceptedBefore TRUE with account value null or false gives true. Null
        // before, or the account already true, gives false.
        boolean syncUser = Boolean.TRUE.equals(agbAcceptedBefore) && !Boolean.TRUE.equals(data.getAgbAccepted());
        activity.user.login(loginType, data, false);
        if (syncUser) {
            // Set after login has taken the account's data, so the flag ends up true locally and
            // syncUser tells onLoginFinished to send it.
            activity.user.agbAccepted.set(true);
        }
        BaseLoginActivity.onLoginFinished(activity, syncUser);
        BaseLoginActivity.startMainActivity(activity);
    }

    static void failed(BaseLoginActivity activity, int status) {
        // Hidden first, so the form is usable again behind the dialog.
        activity.hideProgress();
        int message;
        switch (status) {
            // Status -500 shows the network error message.
            case -500:
                message = R.string.network_error;
                break;
            case HttpURLConnection.HTTP_UNAUTHORIZED:
                message = R.string.login_error_wrong_password;
                break;
            case HttpURLConnection.HTTP_NOT_FOUND:
                message = R.string.login_error_unknown_user;
                break;
            // Any other status, for example 403 or 500, gets the generic server error.
            default:
                message = R.string.login_error_server;
        }
        BaseLoginActivity.showErrorDialog(activity, activity.getString(R.string.login_error_title), activity.getString(message));
    }
}
