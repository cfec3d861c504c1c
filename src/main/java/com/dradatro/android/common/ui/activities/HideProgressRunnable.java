package com.dradatro.android.common.ui.activities;

import android.view.View;

/**
 * Hides the progress overlay and bar (there are none before the layout is set).
 */
final class HideProgressRunnable implements Runnable {
    private final BaseLoginActivity activity;

    HideProgressRunnable(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.overlayView != null) {
            activity.overlayView.setVisibility(View.GONE);
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
