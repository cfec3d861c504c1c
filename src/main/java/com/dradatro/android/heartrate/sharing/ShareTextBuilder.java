package com.dradatro.android.heartrate.sharing;

import android.content.Context;

import com.dradatro.android.heartrate.lite.R;

import app.ui.HrMeasurementViewModel;

/**
 * The text that shares a measurement by mail or another app.
 */
public final class ShareTextBuilder {
    private ShareTextBuilder() {
    }

    /**
     * The template takes the bpm, the measurement type's name, the number of measurements and
     * the resting average bpm.
     */
    public static String buildText(Context context, String template, HrMeasurementViewModel measurement, int count, int avgRestBpm) {
        String type = context.getResources().getStringArray(R.array.sharing_measurement_types)[measurement.measurementType.get().ordinal()];
        return String.format(template, measurement.bpm.get(), type, count, avgRestBpm);
    }
}
