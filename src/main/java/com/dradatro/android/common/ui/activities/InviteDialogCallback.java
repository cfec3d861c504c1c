package com.dradatro.android.common.ui.activities;

import com.dradatro.android.common.facebook.FacebookHelper;

import java.util.List;

/**
 * The end of the app request: a sent one is counted and closes the screen, as does a cancelled or
 * failed one.
 */
final class InviteDialogCallback implements FacebookHelper.AppRequestCallback {
    private final FacebookFriendsActivity activity;

    InviteDialogCallback(FacebookFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(List<String> to) {
        FacebookFriendsActivity.markSharingFinished(activity, true);
        FacebookFriendsActivity.onSharingDone(activity);
    }

    @Override
    public void onCancel() {
        FacebookFriendsActivity.closeInvite(activity);
    }

    @Override
    public void onError(Exception e) {
        FacebookFriendsActivity.closeInvite(activity);
    }
}
