/*
 * Covers login with Facebook against the backend replacement, with the Facebook account supplied
 * up front through the helper. A new account goes through a confirmation dialog and registration
 * before the main screen opens, a known account goes straight in, and an email registered without
 * Facebook is refused with an account-exists dialog.
 */
package com.dradatro.android.heartrate.login;

import android.app.AlertDialog;

import com.dradatro.android.common.R;
import com.dradatro.android.common.facebook.FacebookHelper;
import com.dradatro.android.common.facebook.FacebookMeResponse;
import com.dradatro.android.heartrate.activities.HrLoginActivity;
import com.dradatro.android.heartrate.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ui.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: login with Facebook. */
@RunWith(RobolectricTestRunner.class)
public class FacebookLoginTest extends LoginScreens {
    /**
     * The first login waits for a dialog and confirms it, which registers the account with gender
     * stored on the server as F and opens the main screen. After logout, a second login opens the
     * main screen with no dialog answered and restores the first name.
     */
    @Test
    public void newFacebookUserIsRegisteredThenLogsIn() throws Exception {
        FacebookHelper.setAccount(new FacebookMeResponse(77L, "cara@example.com", "Cara", "Doe", "female", null));
        HrLoginActivity login = openLogin();
        click(login, R.id.login_facebook);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertEquals("F", backend.user("cara@example.com").get("gender").getAsString());
        assertTrue(UserSession.getInstance().isFacebookLogin());

        UserSession.getInstance().logout();
        HrLoginActivity again = openLogin();
        click(again, R.id.login_facebook);
        assertEquals(MainActivity.class.getName(), nextStarted(again).getComponent().getClassName());
        assertEquals("Cara", UserSession.getInstance().firstName.get());
    }

    /**
     * The email already has a password account, so the dialog reports the account as existing. The
     * user stays logged out and nothing is started.
     */
    @Test
    public void emailRegisteredAnotherWayShowsAccountExists() throws Exception {
        backend.register("dan@example.com", "secret1", "Dan");
        FacebookHelper.setAccount(new FacebookMeResponse(78L, "dan@example.com", "Dan", "Doe", "male", null));
        HrLoginActivity login = openLogin();
        click(login, R.id.login_facebook);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        assertEquals(login.getString(R.string.account_exists, "dan@example.com"),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(UserSession.getInstance().isLoggedIn());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
