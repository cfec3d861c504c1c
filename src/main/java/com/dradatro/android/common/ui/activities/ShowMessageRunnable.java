/*
 * Holds the login activity and the text until run, then shows the text as a long toast using the
 * activity as context.
 */
package com.dradatro.android.common.ui.activities;

import android.widget.Toast;

/**
 * Shows a message as a toast.
 */
final class ShowMessageRunnable implements Runnable {
    private final BaseLoginActivity activity;
    private final String message;

    ShowMessageRunnable(BaseLoginActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
    }
}
