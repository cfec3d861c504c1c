/*
 * Wraps the go-pro fragment in the shared empty-fragment activity and reports a "go_pro" screen
 * view to the tracking reporter.
 */
package com.dradatro.android.heartrate.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.ui.activities.base.DradatroEmptyFragmentActivity;
import com.dradatro.android.heartrate.HrConfiguration;
import com.dradatro.android.heartrate.fragments.GoProFragment;

public class GoProActivity extends DradatroEmptyFragmentActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The cast requires the project configuration singleton to be an HrConfiguration in this
        // app, or it throws ClassCastException. Because this runs in onCreate, a recreated
        // activity, such as one rebuilt after rotation, reports the view again.
        HrConfiguration configuration = (HrConfiguration) ProjectConfiguration.getInstance();
        configuration.getTrackingReporter().reportScreenView(this, "go_pro");
    }

    @Override
    protected final Fragment createFragment()
    {
        return GoProFragment.newInstance();
    }
}
