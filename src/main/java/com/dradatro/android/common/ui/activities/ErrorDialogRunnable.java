/*
 * Shows a title and message in an OK-only dialog. It runs as a Runnable and skips the dialog when
 * the activity is already finishing, because a dialog cannot be shown on a closing window.
 */
package com.dradatro.android.common.ui.activities;

import android.app.AlertDialog;

/**
 * Shows an error dialog while the screen is open.
 */
final class ErrorDialogRunnable implements Runnable {
    private final BaseLoginActivity activity;
    private final String title;
    private final String message;

    ErrorDialogRunnable(BaseLoginActivity activity, String title, String message) {
        this.activity = activity;
        this.title = title;
        this.message = message;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
