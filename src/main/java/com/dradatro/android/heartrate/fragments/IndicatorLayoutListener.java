package com.dradatro.android.heartrate.fragments;

import android.view.ViewTreeObserver;

/**
 * Fades the bpm indicator in at its place on the scale once the scale is laid out and its width
 * known; runs once.
 */
final class IndicatorLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final MeasurementDetailFragment fragment;
    private final float fraction;

    IndicatorLayoutListener(MeasurementDetailFragment fragment, float fraction) {
        this.fragment = fragment;
        this.fraction = fraction;
    }

    @Override
    public void onGlobalLayout() {
        fragment.bpmIndicator.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        fragment.animateIndicatorFade(fraction);
    }
}
