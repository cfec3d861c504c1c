package com.dradatro.android.common.ui.activities;

import android.view.View;

/**
 * Shows the progress overlay and bar (there are none before the layout is set).
 */
final class ShowProgressRunnable implements Runnable {
    private final BaseLoginActivity activity;

    ShowProgressRunnable(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.overlayView != null) {
            activity.overlayView.setVisibility(View.VISIBLE);
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
