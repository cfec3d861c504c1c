/*
 * Shows the failed-measurement screen: a MeasurementFailedFragment whose arguments are built with
 * the WhatsNewFragment argument builder.
 */
package com.dradatro.android.heartrate.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dradatro.android.common.ui.activities.base.DradatroEmptyFragmentActivity;
import com.dradatro.android.heartrate.lite.R;

import app.ui.BaseFragment;
import app.ui.FragmentSpec;
import app.ui.MeasurementFailedFragment;
import app.ui.WhatsNewFragment;

public class MeasurementFailedActivity extends DradatroEmptyFragmentActivity
{
    @Override
    protected final Fragment createFragment()
    {
        // The builder fills a Bundle with image, title and message resource ids; FragmentSpec
        // pairs it with WhatsNewFragment, but only its arguments are used, and they go to a
        // MeasurementFailedFragment.
        BaseFragment.Builder.Base builder = new WhatsNewFragment.ArgumentsBuilder();
        builder.imageResId = R.drawable.tutorial_finger_camera;
        builder.titleResId = R.string.measurement_failed_title;
        builder.messageResId = R.string.measurement_failed_msg;
        Bundle bundle = builder.build();
        FragmentSpec fragmentSpec = new FragmentSpec(WhatsNewFragment.class, bundle);
        MeasurementFailedFragment fragment = new MeasurementFailedFragment();
        fragment.setArguments(fragmentSpec.arguments);
        return fragment;
    }
}
