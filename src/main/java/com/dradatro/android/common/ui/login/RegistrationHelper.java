/*
 * Sends a registration built from the request and, on success, stores the credentials and logs the
 * user into UserSession. A request with an access token counts as Facebook: it first shows a terms
 * dialog that cannot be cancelled, and only accepting marks the terms as accepted and sends.
 * Callers must call setCallbacks and setRequest before register, because both are used without
 * checks. On failure, progress is hidden and a dialog explains the error based on the status.
 */
package com.dradatro.android.common.ui.login;

import android.app.Activity;
import android.app.AlertDialog;

import com.dradatro.android.common.R;
import com.dradatro.android.common.util.webservice.RequestFactory;
import com.dradatro.android.webservice.RequestExecutor;

import java.net.HttpURLConnection;

import app.ui.Callback;
import app.ui.RegisterUserRequestBuilder;
import app.ui.UserSession;
import at.dradatro.server.comm.resources.data.auth.RegisterUserRequest;
import at.dradatro.server.comm.resources.data.auth.RegisterUserResponse;

/**
 * Sends a registration and logs the new user in. A Facebook registration (one with a token) first
 * asks the user to accept the terms; it ends in onFacebookAccepted, or onFacebookDeclined when
 * they are declined. An e-mail registration ends in completeRegistration.
 */
public class RegistrationHelper {
    /** Told how the registration goes. */
    public interface Callbacks {
        void completeRegistration();

        void onFacebookAccepted();

        void onFacebookDeclined();

        void showProgress();

        void hideProgress();
    }

    private final Activity activity;
    private Callbacks callbacks;
    /**
     * Read again inside the server callback, so replacing it before the answer arrives changes
     * which credentials are stored.
     */
    private RegisterUserRequest request;

    public RegistrationHelper(Activity activity) {
        this.activity = activity;
    }

    public void setCallbacks(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    public void setRequest(RegisterUserRequest request) {
        this.request = request;
    }

    public void register() {
        if (!isFacebook()) {
            send();
            return;
        }
        // With setCancelable(false), the dialog closes only through a button, so it ends either in
        // send or in onFacebookDeclined.
        new AlertDialog.Builder(activity).setTitle(R.string.terms_title).setMessage(R.string.terms_message).setCancelable(false)
                .setPositiveButton(R.string.terms_accept, (dialog, which) -> {
                    request.getUserData().setAgbAccepted(true);
                    send();
                })
                .setNegativeButton(R.string.terms_decline, (dialog, which) -> callbacks.onFacebookDeclined())
                .show();
    }

    private boolean isFacebook() {
        return request.getAccessToken() != null;
    }

    private void send() {
        callbacks.showProgress();
        RequestExecutor.register(new RegisterUserRequestBuilder(request), new Callback() {
            @Override
            public void onSuccess(int status, Object response) {
                UserSession user = UserSession.getInstance();
                // Facebook users sign in later with the token; e-mail users sign in with their
                // e-mail and password, and the password is also kept in the session.
                if (isFacebook()) {
                    RequestExecutor.setFacebookCredentials(RequestFactory.createFacebookLoginRequest(request.getAccessToken()));
                } else {
                    user.password.set(request.getPassword());
                    RequestExecutor.setUserCredentials(RequestFactory.createLoginRequest(request.getEmail(), request.getPassword()));
                }
                // The user data passed to login comes from the server's response, not from the
                // request.
                user.login(isFacebook() ? UserSession.LOGIN_TYPE_FACEBOOK : UserSession.LOGIN_TYPE_DRADATRO,
                        ((RegisterUserResponse) response).getUserData(), true);
                if (isFacebook()) {
                    callbacks.onFacebookAccepted();
                } else {
                    callbacks.completeRegistration();
                }
            }

            @Override
            public void onFailure(int status, Exception exception, String message) {
                callbacks.hideProgress();
                // HTTP 409 Conflict shows a message naming the e-mail already in use, a status of
                // -500 picks the network error text, and any other status gets the generic server
                // error.
                String text = status == HttpURLConnection.HTTP_CONFLICT ? activity.getString(R.string.account_exists, request.getEmail())
                        : activity.getString(status == -500 ? R.string.network_error : R.string.login_error_server);
                new AlertDialog.Builder(activity).setTitle(R.string.registration_error_title).setMessage(text)
                        .setPositiveButton(android.R.string.ok, null).show();
            }
        });
    }
}
