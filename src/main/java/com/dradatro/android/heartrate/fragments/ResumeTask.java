package com.dradatro.android.heartrate.fragments;

import android.view.View;

/**
 * Runs shortly after the edit page resumes: the page starts at its top, so that the note field
 * at the bottom does not pull it down.
 */
final class ResumeTask implements Runnable {
    private final MeasurementDetailEditFragment fragment;

    ResumeTask(MeasurementDetailEditFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.scrollView != null) {
            fragment.scrollView.fullScroll(View.FOCUS_UP);
        }
    }
}
