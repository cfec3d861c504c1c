/*
 * Checks two rules of the settings screens: when the profile is sent to the server, and which
 * message each promo code failure produces. The profile test pauses settings once logged out with
 * an edit and once logged in with no edit, then scans every path the backend saw. The promo test
 * redeems an empty code, an unknown code and a code with no network, reading the latest toast or
 * alert dialog after each.
 */
package com.dradatro.android.heartrate.settings;

import android.content.Context;
import android.net.ConnectivityManager;
import android.app.ProgressDialog;
import android.os.Looper;

import com.dradatro.android.heartrate.activities.SettingsActivity;
import com.dradatro.android.heartrate.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the settings jobs rest on: when the profile is sent, and the promo code's errors. */
@RunWith(RobolectricTestRunner.class)
public class SettingsRulesTest extends SettingsScreens {
    @Test
    public void profileIsNotSentWhenLoggedOutOrUnchanged() throws Exception {
        ActivityController<SettingsActivity> loggedOut = openSettings();
        edit(loggedOut.get(), "user_first_name", "Zoe");
        // Pausing is the moment a changed profile would be sent, so a logged-out pause with an
        // edit must still send nothing.
        loggedOut.pause();

        logIn("cy@example.com", "Cy");
        // Logged in but with nothing edited, the pause must not send either.
        openSettings().pause();

        // The sleep and idle give any asynchronous send time to reach the backend before its paths
        // are checked.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        for (String path : backend.paths()) {
            // Paths outside /users/ and paths under /users/heartrate pass; any other /users/ path
            // fails the test with that path as the message.
            assertTrue(path, !path.startsWith("/users/") || path.startsWith("/users/heartrate"));
        }
    }

    @Test
    public void promoCodeErrorsAreShown() throws Exception {
        logIn("dan@example.com", "Dan");
        SettingsActivity settings = openSettings().get();
        redeem(settings, "");
        // An empty code is rejected with a toast before any server call, so no wait is needed.
        assertEquals(settings.getString(R.string.promocode_invalid), ShadowToast.getTextOfLatestToast());

        redeem(settings, "NOSUCHCODE");
        // The progress dialog shown during the request is replaced by the answer's alert, so the
        // test waits until the latest dialog is no longer a ProgressDialog.
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        assertEquals(settings.getString(R.string.promocode_unknown), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        // Clearing the active network makes the next redeem stop at the offline toast.
        shadowOf((ConnectivityManager) settings.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        redeem(settings, "NOSUCHCODE");
        assertEquals(settings.getString(R.string.no_network), ShadowToast.getTextOfLatestToast());
    }
}
