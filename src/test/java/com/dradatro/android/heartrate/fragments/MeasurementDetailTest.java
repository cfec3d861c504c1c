/*
 * Exercises the measurement detail activity in its two modes: the editable review opened for
 * result after a measurement, and the read-only page of a stored row opened by id. Tests build the
 * review from the intent the main screen started, act on it, then hand its result code back to the
 * main activity to see how that screen reacts. Server-side effects such as sync, soft delete and
 * the sharing upload are checked against the backend replacement, with waits because they arrive
 * from other threads.
 */
package com.dradatro.android.heartrate.fragments;

import android.content.ContentValues;
import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;

import com.dradatro.android.appstart.StartActivity;
import com.dradatro.android.common.sharing.SharingService;
import com.dradatro.android.common.ui.activities.SharingActivity;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.heartrate.activities.CrossPromoActivity;
import com.dradatro.android.heartrate.activities.MeasurementDetailActivity;
import com.dradatro.android.heartrate.lite.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import app.ui.HeartRateDataManager;
import app.ui.HeartRateTypes;
import app.ui.HrMeasurementViewModel;
import app.ui.SessionSyncCallback;
import app.ui.SessionSyncRequest;
import app.ui.SharingInfo;
import app.ui.UserSession;

import com.dradatro.android.webservice.RequestExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The measurement detail's jobs: the review after a measurement, and a stored measurement's page. */
@RunWith(RobolectricTestRunner.class)
public class MeasurementDetailTest extends MeasureScreens {
    /**
     * Logged in, the review shows the measured 72 with the default middle range and marks the
     * extra-info hint as shown. Choosing rest, a good feeling and a note, then pressing back,
     * finishes the review and stores all three.
     */
    @Test
    public void theReviewStoresTypeFeelingAndNoteAndTheFooterShowsIt() throws Exception {
        logIn();
        openMain();
        ShadowActivity.IntentForResult review = measured(72);
        MeasurementDetailActivity detail = review(review.intent);
        assertEquals("72", text(detail, R.id.measurement_bpm));
        assertEquals("60 - 90", text(detail, R.id.measurement_scale_default_middle));
        assertTrue(preferences().clingAdditionalInfos.get());

        detail.findViewById(R.id.measurement_type_resting).performClick();
        detail.findViewById(R.id.measurement_feeling_good).performClick();
        ((EditText) detail.findViewById(R.id.measurement_note)).setText("After coffee");
        detail.onBackPressed();
        assertTrue(detail.isFinishing());

        // The new row is found as the last session. The test expects rest to be stored as type 2
        // and the good feeling as id 5.
        int id = HeartRateDataManager.getInstance(detail).getLastSession().id.get();
        ContentValues row = row(id);
        assertEquals(72, (int) row.getAsInteger("bpm"));
        assertEquals(2, (int) row.getAsInteger("type"));
        assertEquals(5, (int) row.getAsInteger("feelingId"));
        assertEquals("After coffee", row.getAsString("note"));
        // Logged in, the saved event turns the main screen to the history; the measure screen's
        // footer shows the new measurement.
        assertTrue(((HistoryFragment) main.getCurrentDrawerFragment()).afterActivity);
        // The review's result is handed back by hand because the review was built as a separate
        // activity. Tapping the first drawer item then switches the main screen back to the
        // measure fragment.
        shadowOf(main).receiveResult(review.intent, shadowOf(detail).getResultCode(), null);
        ((ListView) main.findViewById(R.id.activity_material_drawer_list)).performItemClick(null, 0, 0);
        idle();
        measure = (MainFragment) main.getCurrentDrawerFragment();
        waitFor(() -> measure.footerContainer.isShown());
        assertEquals("72", text(main, R.id.measurement_row_bpm));
    }

    /**
     * The close icon is the toolbar's ImageButton child, found by scanning the toolbar's children.
     * Confirming the delete dialog finishes the review with result code 0 and stores nothing.
     */
    @Test
    public void theCloseIconAsksAndDiscards() {
        openMain();
        ShadowActivity.IntentForResult review = measured(80);
        MeasurementDetailActivity detail = review(review.intent);
        Toolbar toolbar = (Toolbar) detail.findViewById(R.id.activity_measurement_detail_toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertEquals(detail.getString(R.string.delete), answer(YES));
        assertTrue(detail.isFinishing());
        assertEquals(0, shadowOf(detail).getResultCode());
        assertNull(HeartRateDataManager.getInstance(detail).getLastSession());

        // Given that cancel result, the main screen clears the shared measurement, leaving its bpm
        // at -1.
        shadowOf(main).receiveResult(review.intent, 0, null);
        assertEquals(-1, (int) HrMeasurementViewModel.getInstance().bpm.get());
    }

    /**
     * The stored type, feeling id 1, note and date are all shown as text. An id with no row makes
     * the page finish at once.
     */
    @Test
    public void aStoredMeasurementShowsReadOnly() {
        int id = store(64, HeartRateTypes.MeasurementType.REST, 1, "Morning");
        MeasurementDetailActivity detail = view(id);
        assertEquals("64", text(detail, R.id.measurement_bpm));
        assertEquals(detail.getString(R.string.measurement_type_rest), text(detail, R.id.measurement_type));
        assertEquals(detail.getString(R.string.feeling_awesome), text(detail, R.id.measurement_feeling));
        assertEquals("Morning", text(detail, R.id.measurement_note));
        assertFalse(text(detail, R.id.measurement_date).isEmpty());
        assertFalse(detail.isFinishing());

        assertTrue(view(id + 1).isFinishing());
    }

    /**
     * The row is first synced by running the sync request directly, and the wait holds until the
     * server id lands in the row. Deleting it then removes the row locally, and the backend keeps
     * the group marked with deletedAt.
     */
    @Test
    public void deletingASyncedMeasurementDeletesItOnTheServer() throws Exception {
        logIn();
        int id = store(64, HeartRateTypes.MeasurementType.REST, 0, "");
        RequestExecutor.executeForUser(new SessionSyncRequest(RuntimeEnvironment.getApplication(), id, 0), String.valueOf(UserSession.getInstance().userId.getValue()),
            new SessionSyncCallback(RuntimeEnvironment.getApplication(), HeartRateDataManager.getInstance(RuntimeEnvironment.getApplication()).getUnsyncedIds()));
        waitFor(() -> row(id).getAsLong("serverSessionId") > 0);

        MeasurementDetailActivity detail = view(id);
        shadowOf(detail).clickMenuItem(R.id.menu_detail_discard);
        assertEquals(detail.getString(R.string.delete), answer(YES));
        assertTrue(detail.isFinishing());
        assertNull(row(id));
        waitFor(() -> backend.measureGroups(EMAIL).get(0).getAsJsonObject().has("deletedAt"));
    }

    /**
     * Logged out, sharing sends the user to the start screen and closes the page. Logged in, it
     * starts the sharing service and the share screen carrying the bpm. The upload writes the
     * server id back into the row, matching the backend's first group with heart rate 70.
     */
    @Test
    public void sharingAsksToLogInThenUploadsAndOpensTheShareSheet() throws Exception {
        int id = store(70, HeartRateTypes.MeasurementType.CUSTOM, 0, "");
        MeasurementDetailActivity detail = view(id);
        shadowOf(detail).clickMenuItem(R.id.menu_detail_share);
        assertEquals(StartActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(detail.isFinishing());

        logIn();
        detail = view(id);
        shadowOf(detail).clickMenuItem(R.id.menu_detail_share);
        assertEquals(SharingService.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        Intent share = shadowOf(detail).getNextStartedActivity();
        assertEquals(SharingActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(70, ((SharingInfo) share.getSerializableExtra("sharingInfo")).bpm);
        waitFor(() -> row(id).getAsLong("serverSessionId") > 0);
        JsonObject held = backend.measureGroups(EMAIL).get(0).getAsJsonObject();
        assertEquals((long) row(id).getAsLong("serverSessionId"), held.get("id").getAsLong());
        assertEquals(70, held.getAsJsonObject("measures").get("heartRate").getAsInt());
    }

    /**
     * With these counters preset and the cross-promo switch on, going back from the review opens
     * the apps screen flagged as after a session. The returned result makes the main screen ask
     * the user to log in, and its yes opens the start screen while the user stays logged out.
     */
    @Test
    public void loggedOutSavesAskToLogInAndShowOurApps() {
        preferences().notLoggedOnCount.set(4);
        preferences().saveCount.set(3);
        ViewModel.getInstance().getSettingsViewModel().getAppSettings().enableCrossPromoScreen.set(true);
        openMain();
        ShadowActivity.IntentForResult review = measured(75);
        MeasurementDetailActivity detail = review(review.intent);
        detail.onBackPressed();
        Intent apps = shadowOf(detail).getNextStartedActivity();
        assertEquals(CrossPromoActivity.class.getName(), apps.getComponent().getClassName());
        assertTrue(apps.getBooleanExtra("extraAfterSession", false));

        shadowOf(main).receiveResult(review.intent, shadowOf(detail).getResultCode(), null);
        assertEquals(main.getString(R.string.main_dialog_notloggedon_title), answer(YES));
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
        assertFalse(UserSession.getInstance().isLoggedIn());
    }
}
