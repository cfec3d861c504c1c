/*
 * Built once per inflated row: it finds the four child views and stores itself as the row's tag so
 * the row can reuse it. bind reads bpm, timestamp and type from the cursor's current row by column
 * name, and typeName maps a type to its label string.
 */
package com.dradatro.android.heartrate.view;

import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dradatro.android.heartrate.lite.R;

import java.text.DateFormat;
import java.util.Date;

import app.ui.HeartRateMapper;
import app.ui.HeartRateTypes;

/**
 * The views of a stored measurement's row (layout view_measurement_row): bpm, date, type, and
 * where the bpm lies on the scale from low to high. It is kept as the row's tag.
 */
public class MeasurementViewHolder {
    private final TextView bpm;
    private final TextView date;
    private final TextView type;
    private final ProgressBar scale;

    public MeasurementViewHolder(View row) {
        bpm = (TextView) row.findViewById(R.id.measurement_row_bpm);
        date = (TextView) row.findViewById(R.id.measurement_row_date);
        type = (TextView) row.findViewById(R.id.measurement_row_type);
        scale = (ProgressBar) row.findViewById(R.id.measurement_row_scale);
        row.setTag(this);
    }

    /** Shows the cursor's current row. */
    public void bind(Context context, DateFormat dateFormat, float low, float high, Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException if a column is absent, so the
        // cursor must include bpm, timestamp and type.
        int value = cursor.getInt(cursor.getColumnIndexOrThrow("bpm"));
        bpm.setText(String.valueOf(value));
        date.setText(dateFormat.format(new Date(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")))));
        HeartRateTypes.MeasurementType measurementType = HeartRateMapper.toMeasurementType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
        type.setText(measurementType == null ? "" : context.getString(typeName(measurementType)));
        // Linear place of the bpm between low and high, clamped to 0..1 and scaled to the bar's
        // max; for example, low 40, high 100 and bpm 70 give 0.5, which is 50 on a max of 100.
        // When high is not above low, the bar stays empty.
        float fraction = high > low ? (value - low) / (high - low) : 0f;
        scale.setProgress(Math.round(Math.max(0f, Math.min(1f, fraction)) * scale.getMax()));
    }

    public static int typeName(HeartRateTypes.MeasurementType measurementType) {
        switch (measurementType) {
            case REST:
                return R.string.measurement_type_rest;
            case BEFORE_SPORT:
                return R.string.measurement_type_before_sport;
            case AFTER_SPORT:
                return R.string.measurement_type_after_sport;
            case MAX:
                return R.string.measurement_type_max;
            // Any type other than the four listed gets the custom label.
            default:
                return R.string.measurement_type_custom;
        }
    }
}
