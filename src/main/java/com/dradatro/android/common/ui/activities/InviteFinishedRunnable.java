package com.dradatro.android.common.ui.activities;

/**
 * Closes the screen once the invite is over.
 */
final class InviteFinishedRunnable implements Runnable {
    private final FacebookFriendsActivity activity;

    InviteFinishedRunnable(FacebookFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
