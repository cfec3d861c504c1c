package com.dradatro.android.heartrate.fragments;

import android.view.View;
import android.widget.CheckedTextView;

import app.ui.HeartRateTypes.MeasurementType;

/**
 * Picks the measurement type of the edit page: checks the tapped type, unchecks the others and
 * moves the bpm onto the scale of that type.
 */
final class TypeClickListener implements View.OnClickListener {
    private final MeasurementDetailEditFragment fragment;

    TypeClickListener(MeasurementDetailEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.measurementType = (MeasurementType) v.getTag();
        for (CheckedTextView type : new CheckedTextView[]{fragment.anytimeType, fragment.restingType, fragment.beforeSportType,
            fragment.afterSportType, fragment.maxType}) {
            type.setChecked(type == v);
        }
        int[] scaleRanges = fragment.getScaleRanges(fragment.measurementType, fragment.bpmValue);
        fragment.updateScale(scaleRanges);
        fragment.animateIndicator(MeasurementDetailFragment.computeFraction(fragment.bpmValue, scaleRanges));
    }
}
