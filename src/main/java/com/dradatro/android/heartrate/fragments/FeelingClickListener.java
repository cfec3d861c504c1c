package com.dradatro.android.heartrate.fragments;

import android.view.View;
import android.widget.CheckedTextView;

/**
 * Picks the feeling of the edit page: its code is the tapped view's tag; that view is checked,
 * the others unchecked.
 */
final class FeelingClickListener implements View.OnClickListener {
    private final MeasurementDetailEditFragment fragment;

    FeelingClickListener(MeasurementDetailEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.feeling = (Integer) v.getTag();
        for (CheckedTextView feeling : new CheckedTextView[]{fragment.awesomeFeeling, fragment.goodFeeling, fragment.sosoFeeling,
            fragment.sluggishFeeling, fragment.injuredFeeling}) {
            feeling.setChecked(feeling == v);
        }
    }
}
