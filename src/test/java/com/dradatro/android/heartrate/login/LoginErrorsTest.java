/*
 * Covers failed login and registration: a wrong password, an unknown user, no network and an email
 * that already has an account. Errors come either as dialogs, which appear after the backend
 * answers and so are waited for, or as a toast shown at once when there is no active network.
 */
package com.dradatro.android.heartrate.login;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;

import com.dradatro.android.common.R;
import com.dradatro.android.common.ui.activities.RegistrationActivity;
import com.dradatro.android.heartrate.activities.HrLoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import app.ui.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Error paths of login and registration. */
@RunWith(RobolectricTestRunner.class)
public class LoginErrorsTest extends LoginScreens {
    /**
     * Both failures are tried on the same login screen, and each ends in its own dialog message.
     * Neither attempt logs in or leaves the screen.
     */
    @Test
    public void wrongPasswordAndUnknownUserShowTheirErrors() throws Exception {
        backend.register("hal@example.com", "secret1", "Hal");
        HrLoginActivity login = openLogin();
        assertEquals(login.getString(R.string.login_error_wrong_password), loginError(login, "hal@example.com", "wrong1"));
        assertEquals(login.getString(R.string.login_error_unknown_user), loginError(login, "ida@example.com", "secret1"));
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    /**
     * With no active network, the submit shows the network toast straight away, so no wait is
     * needed.
     */
    @Test
    public void noNetworkShowsToast() {
        HrLoginActivity login = openLogin();
        click(login, R.id.login_email);
        type(login, R.id.login_email_input, "hal@example.com");
        type(login, R.id.login_password_input, "secret1");
        ConnectivityManager connectivity = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        click(login, R.id.login_submit);
        assertEquals(login.getString(R.string.network_error), ShadowToast.getTextOfLatestToast());
    }

    /**
     * For the taken email, the registration screen stays open and shows the account-exists
     * message.
     */
    @Test
    public void registeringAnExistingEmailShowsAccountExists() throws Exception {
        backend.register("jo@example.com", "secret1", "Jo");
        RegistrationActivity registration = register(openLogin(), "jo@example.com", "Jo");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals(registration.getString(R.string.account_exists, "jo@example.com"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(registration.isFinishing());
    }

    /**
     * Fills the email form, submits it and returns the message of the dialog that follows.
     */
    private static String loginError(HrLoginActivity login, String email, String password) throws InterruptedException {
        click(login, R.id.login_email);
        type(login, R.id.login_email_input, email);
        type(login, R.id.login_password_input, password);
        // The dialog already on record is kept so the wait ends only when a new one appears.
        // Otherwise the first call's dialog would satisfy the second call's wait.
        AlertDialog previous = ShadowAlertDialog.getLatestAlertDialog();
        click(login, R.id.login_submit);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Dismissed so the next attempt starts with no dialog over the screen.
        dialog.dismiss();
        return shadowOf(dialog).getMessage().toString();
    }
}
