/*
 * A base fragment for measurement detail screens that shows a bpm value against a scale, with an
 * indicator that moves along it. A subclass must call bindViews from its view creation before
 * using the other methods. getScaleRanges gives a five-entry array that updateScale uses for
 * labels and computeFraction uses for a 0–1 position. Both animate methods turn that fraction into
 * a pixel offset within the free width of the scale. indicatorPosition remembers where the last
 * animation ended.
 */
package com.dradatro.android.heartrate.fragments;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.dradatro.android.heartrate.lite.R;
import com.dradatro.android.heartrate.view.BeatValueView;

import app.ui.HeartRateDataManager;
import app.ui.HeartRateTypes.MeasurementType;
import app.ui.HrFragment;

public class MeasurementDetailFragment extends HrFragment {

    /**
     * The pixel offset the indicator was last moved to. It is the start point of the next
     * animateIndicator.
     */
    protected float indicatorPosition = 0f;
    protected BeatValueView bpmView;
    protected View bpmIndicator;

    protected View scaleView;
    protected TextView defaultFrom;
    protected TextView defaultMiddle;
    protected TextView defaultTo;
    protected View defaultScale;
    protected View personalScale;
    protected TextView personalFrom;
    protected TextView personalTo;

    protected final void bindViews(View root) {
        bpmView = (BeatValueView) root.findViewById(R.id.measurement_bpm);
        bpmIndicator = root.findViewById(R.id.measurement_bpm_indicator);

        scaleView = root.findViewById(R.id.measurement_scala);

        personalScale = root.findViewById(R.id.measurement_scale_personal);
        personalFrom = (TextView) root.findViewById(R.id.measurement_scale_personal_from);
        personalTo = (TextView) root.findViewById(R.id.measurement_scale_personal_to);

        defaultScale = root.findViewById(R.id.measurement_scale_default);
        defaultFrom = (TextView) root.findViewById(R.id.measurement_scale_default_from);
        defaultMiddle = (TextView) root.findViewById(R.id.measurement_scale_default_middle);
        defaultTo = (TextView) root.findViewById(R.id.measurement_scale_default_to);
    }

    protected final void updateScale(int[] scaleRanges) {
        // ranges[4] chooses between the personal scale and the default scale.
        boolean isPersonal = scaleRanges[4] == 1;

        if (isPersonal) {
            // show the personal scale
            personalScale.setVisibility(View.VISIBLE);
            defaultScale.setVisibility(View.GONE);

            //update labels with correct values based on the scale that was used
            personalFrom.setText(scaleRanges[0] + "");
            personalTo.setText(scaleRanges[3] + "");
        } else {
            // show the default scale
            defaultScale.setVisibility(View.VISIBLE);
            personalScale.setVisibility(View.GONE);

            //update labels with correct values based on the scale that was used
            defaultFrom.setText("< " + scaleRanges[1]);
            defaultMiddle.setText(scaleRanges[1] + " - " + scaleRanges[2]);
            defaultTo.setText("> " + scaleRanges[2]);
        }
    }

    /*
   ranges[0] = scale start
   ranges[1], ranges[2] = default scale thresholds
   ranges[3] = scale end
   ranges[4] = 1 if personal else 0
     */
    protected final int[] getScaleRanges(MeasurementType measurementType, int bpmValue) {
        // The ranges come from the data manager and are chosen by measurement type.
        return HeartRateDataManager.getInstance(getActivity()).getBpmScale(measurementType);
    }

    protected final void animateIndicator(float newIndicatorPosition) {
        // from the current position till the given x pos
        float horizontalOffset = newIndicatorPosition * (scaleView.getWidth() - bpmIndicator.getWidth());
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(1000);
        animationSet.setStartOffset(200);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);

        // Moves the indicator from the last stored offset to the new one, horizontally only.
        TranslateAnimation translate = new TranslateAnimation(
            Animation.ABSOLUTE, indicatorPosition,
            Animation.ABSOLUTE, horizontalOffset,
            Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 0);
        animationSet.addAnimation(translate);

        bpmIndicator.startAnimation(animationSet);
        // Stored so the next call starts where this one ends. fillAfter keeps the indicator drawn
        // there.
        indicatorPosition = horizontalOffset;
    }

    protected final void animateIndicatorFade(float newIndicatorPosition) {
        // fade in and move to the given x pos
        indicatorPosition = newIndicatorPosition * (scaleView.getWidth() - bpmIndicator.getWidth());
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.setDuration(1000);
        animationSet.setStartOffset(200);
        animationSet.setFillEnabled(true);
        animationSet.setFillAfter(true);

        Animation fadein = AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in);
        // Starts at the view's own position and slides to the absolute offset while fading in.
        TranslateAnimation translate = new TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0.0f,
            Animation.ABSOLUTE, indicatorPosition,
            Animation.RELATIVE_TO_SELF, 0,
            Animation.RELATIVE_TO_SELF, 0);
        animationSet.addAnimation(fadein);
        animationSet.addAnimation(translate);

        bpmIndicator.startAnimation(animationSet);
    }

    protected static float computeFraction(int bpmValue, int[] zones) {
        // The bpm is clamped to the scale and then normalised. With a start of 40 and an end of
        // 200, 30 gives 0, 250 gives 1 and 120 gives 0.5. If the start equals the end, float 0/0
        // yields NaN.
        return (float) (Math.max(zones[0], Math.min(zones[3], bpmValue)) - zones[0]) / (float) (zones[3] - zones[0]);
    }

}
