/*
 * Routes a credential-retrieval event to the login screen's presenter. A successful retrieval
 * either hands the event on directly or, when it names an account type, starts the matching
 * provider login. A no-connection result triggers the presenter's offline handling. The value
 * passed in must be a CredentialEvent, because handle casts it without checking.
 */
package app.ui;

import android.app.Activity;

import com.dradatro.android.login.LoginActivity;

public final class CredentialResultHandler implements ResultCallback2 {
    private final LoginActivity activity;

    public CredentialResultHandler(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handle(final Object value) {
        final CredentialEvent credentialEvent = (CredentialEvent) value;

        switch (credentialEvent.type) {
            case RETRIEVE_CREDETIAL_SUCCESS: {
                final LoginPresenter presenter = activity.presenter;
                // Without an account type, the whole event goes to the presenter instead of a
                // provider login.
                if (credentialEvent.accountType == null) {
                    presenter.onCredentialRetrieved(credentialEvent);
                    return;
                }
                // the account type tells which identity provider the stored credential belongs to
                switch (credentialEvent.accountType) {
                    case "https://accounts.google.com":
                        presenter.loginWithGoogle();
                        return;
                    case "https://www.nttdocomo.co.jp":
                        presenter.interactor.loginWithDocomo(activity);
                        return;
                    case "https://www.facebook.com":
                        presenter.loginWithFacebook((Activity) activity);
                        return;
                    // Unrecognised account types and other event types end here without any
                    // action.
                    default:
                        return;
                }
            }
            case RETRIEVE_CREDETIAL_NO_INTERNET:
                activity.presenter.onNoInternet();
                return;
            default:
                return;
        }
    }
}
