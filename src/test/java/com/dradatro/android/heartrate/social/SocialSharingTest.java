/*
 * Robolectric tests of the share screen's main paths: uploading a measurement, posting it on
 * Facebook and mailing its text, signing in to Twitter from the screen, and a refused upload. Each
 * test signs in, stores a measurement and opens SocialSharingActivity with an upload type. It then
 * waits for a done view or a dialog and checks the stored flags, the started intents and what the
 * backend received.
 */
package com.dradatro.android.heartrate.social;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dradatro.android.common.facebook.FacebookHelper;
import com.dradatro.android.common.facebook.FacebookLoginListener;
import com.dradatro.android.common.util.webservice.RequestFactory;
import com.dradatro.android.heartrate.activities.HrLoginActivity;
import com.dradatro.android.heartrate.activities.SocialSharingActivity;
import com.dradatro.android.heartrate.lite.R;
import com.dradatro.android.webservice.RequestExecutor;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ui.UserSession;
import at.dradatro.server.comm.resources.data.user.UserData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 1, 2, 4 and 6: the share screen started with its extras. */
@RunWith(RobolectricTestRunner.class)
public class SocialSharingTest extends SocialScreens {
    /**
     * True only for View.VISIBLE; INVISIBLE and GONE both count as not shown.
     */
    private static boolean shown(SocialSharingActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Upload type 2: once the upload is done, the row is online with a server id, the backend
     * holds a measure group with the 72 bpm sent, and the sharing container shows.
     */
    @Test
    public void uploadSendsMeasurementAndMarksItOnline() throws Exception {
        logIn("ann@example.com", "Ann");
        int id = storeMeasurement(72);
        SocialSharingActivity screen = openShare(id, 2).get();

        waitFor(() -> shown(screen, R.id.social_sharing_dradatro_done));
        assertTrue(stored(id).isOnline.get());
        assertTrue(stored(id).serverSessionId.get() > 0);
        // Reading only the first measure group is enough here, because this account has uploaded
        // one measurement.
        assertEquals(72, backend.measureGroups("ann@example.com").get(0).getAsJsonObject().getAsJsonObject("measures").get("heartRate").getAsInt());
        assertTrue(shown(screen, R.id.social_sharing_container));
    }

    /**
     * Upload type 1 uploads and then posts on Facebook without any button press. The mail button
     * then opens a chooser around a mail intent with the measurement text.
     */
    @Test
    public void shareUploadsThenPostsOnFacebookAndMailsTheText() throws Exception {
        logIn("ann@example.com", "Ann");
        facebookAccount();
        FacebookHelper.login(null, new FacebookLoginListener() {
            @Override
            public void onLoginSucceeded(String token, long expires) {
            }

            @Override
            public void onLoginFailed(boolean canceled, Exception e) {
            }
        });
        int id = storeMeasurement(72);
        SocialSharingActivity screen = openShare(id, 1).get();

        waitFor(() -> shown(screen, R.id.social_sharing_facebook_done));
        assertTrue(stored(id).isSharedFb.get());
        assertTrue(backend.paths().contains("/socialMedia/v2/sportSession"));

        click(screen, R.id.social_sharing_mail_button);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("My heart rate", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        // With one stored measurement of 72 bpm, both the measurement line and the resting average
        // read 72.
        assertEquals("My heart rate: 72 bpm (Resting)\n1 measurements, resting average 72 bpm", mail.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Pressing the Twitter button opens a login dialog, and authorizeTwitter follows the Authorize
     * link in that dialog's page. The screen must then finish the sign-in, tweat and mark the
     * measurement as shared on Twitter.
     */
    @Test
    public void twitterLoginFromShareCompletesAndTweets() throws Exception {
        logIn("ann@example.com", "Ann");
        int id = storeMeasurement(64);
        SocialSharingActivity screen = openShare(id, 2).get();
        // The Twitter button is pressed only after the upload has finished and the sharing
        // container shows.
        waitFor(() -> shown(screen, R.id.social_sharing_container));

        click(screen, R.id.social_sharing_twitter_button);
        authorizeTwitter();
        waitFor(() -> shown(screen, R.id.social_sharing_twitter_done));
        assertTrue(stored(id).isSharedTwitter.get());
    }

    /**
     * The account exists on the server, but the session is filled from its stored data without a
     * server login. The upload therefore carries no token the server knows and is refused.
     */
    @Test
    public void uploadRefusedAsksToLogInAgain() throws Exception {
        backend.register("ann@example.com", "secret1", "Ann");
        UserSession.getInstance().login(UserSession.LOGIN_TYPE_DRADATRO, new Gson().fromJson(backend.user("ann@example.com"), UserData.class), false);
        int id = storeMeasurement(72);
        SocialSharingActivity screen = openShare(id, 2).get();

        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your login is no longer valid. Please log in again.", shadowOf(dialog).getMessage().toString());
        // Confirming the dialog must open HrLoginActivity, finish the share screen and leave the
        // measurement offline.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs the work posted by the click before the started activity is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(HrLoginActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertFalse(stored(id).isOnline.get());
    }
}
