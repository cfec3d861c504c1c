/*
 * Drives the measure screen of the main activity under Robolectric, using the shared helpers to
 * grant the camera, tap the circle and feed synthetic camera frames. Each test follows one path: a
 * pulse that ends in the review screen, a flat signal that ends on the failed page, a daily limit
 * that offers the pro app, a footer that opens the last stored measurement, and a camera
 * permission that is refused and then granted. Started activities and permission requests are read
 * back from Robolectric's records of them.
 */
package com.dradatro.android.heartrate.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.dradatro.android.heartrate.activities.MeasurementDetailActivity;
import com.dradatro.android.heartrate.activities.MeasurementFailedActivity;
import com.dradatro.android.heartrate.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.ReflectionHelpers;

import app.ui.HeartRateTypes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The measure screen's jobs, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MainFragmentTest extends MeasureScreens {
    /**
     * A 72 bpm signal is fed until the hint reads valid, then until the measurer stops on its own.
     * The shown value may be off by 3, so anything from 69 to 75 passes. No row exists yet because
     * the review has not saved anything.
     */
    @Test
    public void measuresThePulseAndOpensTheReview() {
        allowCamera();
        openMain();
        assertEquals(main.getString(R.string.touch_to_start), text(main, R.id.fragment_main_bpm_hint));

        tapCircle();
        assertEquals(main.getString(R.string.hr_hint_off), text(main, R.id.fragment_main_bpm_hint));
        String valid = main.getString(R.string.hr_hint_valid);
        feedUntil(() -> valid.equals(text(main, R.id.fragment_main_bpm_hint)), 72);
        assertTrue(measure.heartRateMeasurer.isRunning);
        feedUntil(() -> false, 72);
        assertEquals(main.getString(R.string.finished), text(main, R.id.fragment_main_bpm_hint));
        assertEquals(72, Integer.parseInt(text(main, R.id.fragment_main_bpm_value_new)), 3);
        assertNull(row(1));

        // After 1.2 s of looper time the circle's sweep has reached 360 degrees and the editable
        // review has been started for result. Masking with 0xffff keeps the low 16 bits, where a
        // support fragment's own request code sits.
        idleFor(1200);
        assertEquals(360f, measure.progressView.currentAngle, 0.1f);
        ShadowActivity.IntentForResult review = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MeasurementDetailActivity.class.getName(), review.intent.getComponent().getClassName());
        assertTrue(review.intent.getBooleanExtra("allowEdit", false));
        assertEquals(101, review.requestCode & 0xffff);
    }

    /**
     * With 0 bpm the sine term is always 0, so every frame has the same brightness of 80 and shows
     * no beat. Feeding stops once the measurer gives up, then the failed page opens and no row is
     * stored.
     */
    @Test
    public void withoutAPulseTheFailedPageOpens() {
        allowCamera();
        openMain();
        tapCircle();
        feedUntil(() -> false, 0);
        idle();
        assertEquals(main.getString(R.string.measurement_failed), text(main, R.id.fragment_main_bpm_hint));
        assertEquals(MeasurementFailedActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertNull(row(1));
    }

    /**
     * Three sessions already counted for today make the tap show the pro dialog instead of
     * starting the measurer. The dialog's positive button opens the store page of the pro package.
     */
    @Test
    public void theFourthMeasurementOfADayAsksForThePro() {
        preferences().sessionsToday.set(3);
        preferences().lastSessionDay.set(System.currentTimeMillis());
        allowCamera();
        openMain();

        tapCircle();
        assertFalse(measure.heartRateMeasurer.isRunning);
        assertEquals(main.getString(R.string.main_dialog_profeature_sessions_title), answer(YES));
        assertTrue(shadowOf(main).getNextStartedActivity().getDataString().startsWith("market://details?id=com.dradatro.android.heartrate.pro"));
    }

    /**
     * The stored row reaches the footer from another thread, hence the wait. Clicking the footer
     * opens the detail read-only with that row's id.
     */
    @Test
    public void theFooterShowsTheLastMeasurementAndOpensItReadOnly() throws Exception {
        int id = store(64, HeartRateTypes.MeasurementType.REST, 0, "");
        openMain();
        waitFor(() -> measure.footerContainer.isShown());
        assertEquals("64", text(main, R.id.measurement_row_bpm));
        assertEquals(main.getString(R.string.measurement_type_rest), text(main, R.id.measurement_row_type));

        main.findViewById(R.id.fragment_main_last_measurement).performClick();
        Intent view = shadowOf(main).getNextStartedActivity();
        assertEquals(MeasurementDetailActivity.class.getName(), view.getComponent().getClassName());
        assertFalse(view.getBooleanExtra("allowEdit", true));
        assertEquals(id, view.getIntExtra("measurementId", -1));
    }

    /**
     * Without the camera grant, the tap only asks for the permission, with request code 10. A
     * denial leaves the measurer stopped, while a second tap followed by a granted answer starts
     * it.
     */
    @Test
    public void aRefusedCameraStartsNothingUntilItIsAllowed() {
        openMain();
        tapCircle();
        assertEquals(10, shadowOf(main).getLastRequestedPermission().requestCode);
        answerCameraRequest(PackageManager.PERMISSION_DENIED);
        assertFalse(measure.heartRateMeasurer.isRunning);

        tapCircle();
        allowCamera();
        answerCameraRequest(PackageManager.PERMISSION_GRANTED);
        assertTrue(measure.heartRateMeasurer.isRunning);
    }

    /** The system's answer to the camera request, given while the screen was covered by it. */
    private void answerCameraRequest(int result) {
        // The screen is paused and resumed around the answer, as it is while the system dialog
        // covers it. The hidden Activity method is reached by reflection and given the same
        // request code 10 and an intent carrying the permission names and results under the
        // platform's permission-request extra keys.
        controller.pause();
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CAMERA})
            .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        ReflectionHelpers.callInstanceMethod(Activity.class, main, "dispatchRequestPermissionsResult",
            ReflectionHelpers.ClassParameter.from(int.class, 10), ReflectionHelpers.ClassParameter.from(Intent.class, answer));
        controller.resume();
        // Runs whatever the delivered answer posted to the main looper.
        idle();
    }
}
