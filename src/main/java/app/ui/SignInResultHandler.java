/*
 * Dispatches a sign-in event, cast unchecked from the value, to the login flow. No-connection,
 * sign-in error and user-cancel results go to the presenter; any other type is ignored.
 */
package app.ui;

import com.dradatro.android.login.LoginActivity;

public final class SignInResultHandler implements ResultCallback2 {
    private final LoginActivity activity;

    public SignInResultHandler(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(final Object value) {
        final LoginEvent loginEvent = (LoginEvent) value;

        switch (loginEvent.type) {
            case NO_INTERNET:
                activity.presenter.onNoInternet();
                return;
            case GOOGLE_SIGN_IN_SUCCESS:
                // A successful Google sign-in skips the presenter and hands its sign-in data
                // straight to the interactor.
                activity.presenter.interactor.onGoogleSignInSuccess(loginEvent.signInData);
                return;
            case GOOGLE_SIGN_IN_ERROR:
                activity.presenter.onGoogleSignInError(loginEvent.error);
                return;
            case USER_CANCELLED:
                activity.presenter.onUserCancelled();
                return;
            default:
                return;
        }
    }
}
