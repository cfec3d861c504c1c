/*
 * Robolectric tests of the share screen's rules for Back, failed uploads and automatic Facebook
 * sharing. Each test stores a measurement with storeMeasurement and opens SocialSharingActivity
 * with openShare and an upload type. It then checks view visibility, dialogs, started activities
 * and the stored measurement flags. The assertions expect upload type 2 to upload the measurement
 * and -1 to open the screen without uploading. After each test, signOutOfNetworks clears the
 * Facebook state.
 */
package com.dradatro.android.heartrate.social;

import android.app.AlertDialog;
import android.preference.PreferenceManager;
import android.view.View;

import com.dradatro.android.common.facebook.FacebookHelper;
import com.dradatro.android.common.facebook.FacebookLoginListener;
import com.dradatro.android.common.util.binding.ObservableValue;
import com.dradatro.android.common.util.webservice.RequestFactory;
import com.dradatro.android.common.viewmodel.AppSettings;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.heartrate.activities.CrossPromoActivity;
import com.dradatro.android.heartrate.activities.SocialSharingActivity;
import com.dradatro.android.heartrate.lite.R;
import com.dradatro.android.webservice.RequestExecutor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import app.ui.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The share screen's rules: follow-ups of Back, upload errors, auto-sharing after an upload. */
@RunWith(RobolectricTestRunner.class)
public class SocialSharingRulesTest extends SocialScreens {
    /**
     * True only for View.VISIBLE, so a view that is INVISIBLE and one that is GONE both count as
     * not shown; assertFalse(shown(...)) cannot tell those two apart.
     */
    private static boolean shown(SocialSharingActivity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }

    private static String message(AlertDialog dialog) {
        return shadowOf(dialog).getMessage().toString();
    }

    /**
     * Back on a measurement that was never uploaded shows one follow-up per press. The first press
     * opens the cross-promo screen; with cross-promo off, the next press shows the rating prompt,
     * and the third press finishes. For an uploaded measurement, Back finishes at once even with
     * cross-promo enabled.
     */
    @Test
    public void backOnLocalMeasurementShowsOneFollowUpAtATime() throws Exception {
        // The settings are changed on the live AppSettings object, so a change made between
        // presses affects the next press without reopening the screen.
        AppSettings app = ViewModel.getInstance().getSettingsViewModel().getAppSettings();
        app.enableCrossPromoScreen.set(true);
        app.allowAppRating.set(true);
        // Clearing rating_prompt_shown is what lets the rating dialog appear on the second press.
        ObservableValue.updateSetting("rating_prompt_shown", false);
        SocialSharingActivity screen = openShare(storeMeasurement(72), -1).get();

        screen.onBackPressed();
        assertEquals(CrossPromoActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        // The screen stays open behind the started CrossPromoActivity, so the next Back still
        // reaches it.
        assertFalse(screen.isFinishing());

        // Turning cross-promo off before the second press makes the rating prompt the next
        // follow-up, instead of the promo screen again.
        app.enableCrossPromoScreen.set(false);
        screen.onBackPressed();
        assertEquals("Do you like the app?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertFalse(screen.isFinishing());

        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // Second half: the same measurement is first uploaded with type 2 and then reopened with
        // -1 to check Back for an online measurement.
        logIn("ann@example.com", "Ann");
        int uploaded = storeMeasurement(80);
        SocialSharingActivity online = openShare(uploaded, 2).get();
        waitFor(() -> shown(online, R.id.social_sharing_dradatro_done));
        app.enableCrossPromoScreen.set(true);
        SocialSharingActivity again = openShare(uploaded, -1).get();
        again.onBackPressed();
        // No started activity means no cross-promo, even though enableCrossPromoScreen was set to
        // true again just before opening.
        assertNull(shadowOf(again).getNextStartedActivity());
        assertTrue(again.isFinishing());
    }

    /**
     * Two failures of an upload: refused credentials give the re-login message, and an unreachable
     * server gives the offline message and leaves the screen ready to retry.
     */
    @Test
    public void uploadErrorsTellWhatWentWrong() throws Exception {
        logIn("ann@example.com", "Ann");
        // The client's credentials are replaced with a login request carrying a wrong password, so
        // the server refuses the upload's authentication.
        RequestExecutor.setUserCredentials(RequestFactory.createLoginRequest("ann@example.com", "wrong"));
        openShare(storeMeasurement(72), 2);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("Your login is no longer valid. Please log in again.", message(ShadowAlertDialog.getLatestAlertDialog()));

        // Without this reset, the dialog from the first upload would still be the latest one and
        // the wait below would pass at once.
        ShadowAlertDialog.reset();
        // With the server stopped, the next upload cannot connect, which the app must report as
        // being offline.
        backend.stop();
        SocialSharingActivity offline = openShare(storeMeasurement(75), 2).get();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        assertEquals("No internet connection. Please try again when you are online.", message(ShadowAlertDialog.getLatestAlertDialog()));
        // After the failure, the upload button is enabled again and neither the progress nor the
        // sharing container shows, so the user can retry.
        assertTrue(offline.findViewById(R.id.social_sharing_dradatro_button).isEnabled());
        assertFalse(shown(offline, R.id.social_sharing_dradatro_progress));
        assertFalse(shown(offline, R.id.social_sharing_container));
    }

    /**
     * With Facebook signed in and publish permission requested, a finished upload posts to
     * Facebook only when autoShareFb is true. That post marks only its own measurement as shared.
     * Reopening with -1 shows the done marks from the stored flags.
     */
    @Test
    public void autoShareAfterUploadFollowsItsSwitchAndMarksStay() throws Exception {
        logIn("ann@example.com", "Ann");
        facebookAccount();
        // The login listener copies the Facebook token into UserSession; the results of the
        // permission request below are ignored.
        FacebookHelper.login(null, new FacebookLoginListener() {
            @Override
            public void onLoginSucceeded(String token, long expires) {
                UserSession.getInstance().fbAccessToken.set(token);
            }

            @Override
            public void onLoginFailed(boolean canceled, Exception e) {
            }
        });
        FacebookHelper.requestPermission(null, "publish_actions", new FacebookLoginListener() {
            @Override
            public void onLoginSucceeded(String token, long expires) {
            }

            @Override
            public void onLoginFailed(boolean canceled, Exception e) {
            }
        });
        // commit() writes synchronously, so the switch is in place before the screen is opened.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("autoShareFb", false).commit();
        int first = storeMeasurement(72);
        SocialSharingActivity off = openShare(first, 2).get();
        waitFor(() -> shown(off, R.id.social_sharing_dradatro_done));
        assertFalse(shown(off, R.id.social_sharing_facebook_progress));
        // The backend never receiving the social-media path shows that no post was attempted, not
        // only that the progress view stayed hidden.
        assertFalse(backend.paths().contains("/socialMedia/v2/sportSession"));

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("autoShareFb", true).commit();
        int second = storeMeasurement(75);
        SocialSharingActivity on = openShare(second, 2).get();
        waitFor(() -> shown(on, R.id.social_sharing_facebook_done));
        assertTrue(stored(second).isSharedFb.get());
        // Switching autoShareFb on later does not mark the measurement uploaded while it was off.
        assertFalse(stored(first).isSharedFb.get());

        // Opened with -1, no upload runs, so the three done marks reflect what was stored:
        // uploaded and shared on Facebook, not on Twitter.
        SocialSharingActivity reopened = openShare(second, -1).get();
        assertTrue(shown(reopened, R.id.social_sharing_dradatro_done));
        assertTrue(shown(reopened, R.id.social_sharing_facebook_done));
        assertFalse(shown(reopened, R.id.social_sharing_twitter_done));
    }
}
