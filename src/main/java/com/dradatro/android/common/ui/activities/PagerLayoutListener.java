/*
 * Waits for the first global layout of the pager, when view sizes are known, and then lets the
 * activity lay out the background.
 */
package com.dradatro.android.common.ui.activities;

import android.view.ViewTreeObserver;

/**
 * Sizes the background once the pager is laid out.
 */
final class PagerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final BaseLoginActivity activity;

    PagerLayoutListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        // Removed before the work runs so the sizing happens once and not on every later layout
        // pass.
        activity.viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        activity.layoutBackground();
    }
}
