/*
 * Makes the login activity's view pager visible when run; it changes nothing else and never hides
 * the pager.
 */
package com.dradatro.android.common.ui.activities;

import android.view.View;

/**
 * Shows the login pages.
 */
final class ShowPagerRunnable implements Runnable {
    private final BaseLoginActivity activity;

    ShowPagerRunnable(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.viewPager.setVisibility(View.VISIBLE);
    }
}
