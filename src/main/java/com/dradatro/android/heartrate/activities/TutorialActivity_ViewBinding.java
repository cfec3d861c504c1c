/*
 * Connects TutorialActivity's pager and indicator fields to views found in the given source view,
 * and clears them again on unbind. Each lookup requires the view to exist with the expected type.
 */
package com.dradatro.android.heartrate.activities;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradatro.android.heartrate.lite.R;
import com.dradatro.android.ui.components.pagerindicator.RtPagerIndicator;

public class TutorialActivity_ViewBinding implements Unbinder {

    private TutorialActivity target;

    @UiThread
    public TutorialActivity_ViewBinding(TutorialActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails at bind time if the id is missing or the view has a
        // different type; the quoted field name is used in that error.
        target.pager = Utils.findRequiredViewAsType(source, R.id.activity_tutorial_pager, "field 'pager'", ViewPager.class);
        target.indicator = Utils.findRequiredViewAsType(source, R.id.activity_tutorial_indicator, "field 'indicator'", RtPagerIndicator.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TutorialActivity target = this.target;
        // A second unbind throws, because the first one nulled the target.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        this.target = null;

        target.pager = null;
        target.indicator = null;
    }
}
