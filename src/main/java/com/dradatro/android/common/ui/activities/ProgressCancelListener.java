package com.dradatro.android.common.ui.activities;

import android.content.DialogInterface;

/**
 * Cancelling the loading of the friends closes the screen.
 */
final class ProgressCancelListener implements DialogInterface.OnCancelListener {
    private final FacebookFriendsActivity activity;

    ProgressCancelListener(FacebookFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        activity.finish();
    }
}
