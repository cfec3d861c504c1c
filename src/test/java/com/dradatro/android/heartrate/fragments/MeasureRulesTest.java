/*
 * Checks rules behind the measure and detail screens: the per-day session count, the heart-rate
 * scale shown on the review, and that deleting a measurement never sent to the server makes no
 * backend request. Settings and stored rows are set up directly through the shared helpers before
 * the screens open.
 */
package com.dradatro.android.heartrate.fragments;

import android.text.format.DateUtils;
import android.view.View;

import com.dradatro.android.heartrate.activities.MeasurementDetailActivity;
import com.dradatro.android.heartrate.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.ui.HeartRateTypes.MeasurementType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules that the measure and detail screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class MeasureRulesTest extends MeasureScreens {
    /**
     * A count of 3 stamped yesterday no longer blocks the tap. After one finished measurement the
     * count restarts at 1 and the stamp moves to today.
     */
    @Test
    public void theDailyCountRestartsTheNextDay() {
        preferences().sessionsToday.set(3);
        preferences().lastSessionDay.set(System.currentTimeMillis() - DateUtils.DAY_IN_MILLIS);
        allowCamera();
        openMain();

        tapCircle();
        assertTrue(measure.heartRateMeasurer.isRunning);
        measured(70);
        assertEquals(1, (int) preferences().sessionsToday.get());
        assertTrue(DateUtils.isToday(preferences().lastSessionDay.get()));
    }

    /**
     * Before a type is chosen, the review shows the default scale of under 60 and over 90.
     * Choosing rest, with 52 and 97 stored, shows a personal scale from 50 to 100, while max, with
     * only the 150 stored, falls back to the default.
     */
    @Test
    public void theScaleComesFromTheStoredMeasurementsOfTheType() {
        store(52, MeasurementType.REST, 0, "");
        store(97, MeasurementType.REST, 0, "");
        store(150, MeasurementType.MAX, 0, "");
        openMain();
        MeasurementDetailActivity detail = review(measured(75).intent);
        assertEquals("< 60", text(detail, R.id.measurement_scale_default_from));
        assertEquals("> 90", text(detail, R.id.measurement_scale_default_to));

        detail.findViewById(R.id.measurement_type_resting).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.measurement_scale_personal).getVisibility());
        assertEquals("50", text(detail, R.id.measurement_scale_personal_from));
        assertEquals("100", text(detail, R.id.measurement_scale_personal_to));

        // A single measurement of a type is not enough for a scale of its own.
        detail.findViewById(R.id.measurement_type_max).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.measurement_scale_default).getVisibility());
        assertEquals("60 - 90", text(detail, R.id.measurement_scale_default_middle));
    }

    /**
     * The half-second sleep and the idle give any background request time to reach the backend, so
     * an empty path list means none was sent.
     */
    @Test
    public void deletingANeverSyncedMeasurementSendsNothing() throws Exception {
        logIn();
        int id = store(64, MeasurementType.REST, 0, "");
        MeasurementDetailActivity detail = view(id);
        shadowOf(detail).clickMenuItem(R.id.menu_detail_discard);
        answer(YES);
        assertNull(row(id));
        Thread.sleep(500);
        idle();
        assertTrue(backend.paths().isEmpty());
    }
}
