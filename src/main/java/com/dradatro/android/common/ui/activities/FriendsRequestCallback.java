/*
 * Receives the Facebook friends list. It stores the list on the activity's friends field before
 * calling showFriends. Any error closes the invite screen instead of showing a partial list.
 */
package com.dradatro.android.common.ui.activities;

import com.dradatro.android.common.facebook.FacebookContact;
import com.dradatro.android.common.facebook.FacebookHelper;

import java.util.ArrayList;

/**
 * The friends of the Facebook user: shown; without them the screen closes.
 */
final class FriendsRequestCallback implements FacebookHelper.FriendsCallback {
    private final FacebookFriendsActivity activity;

    FriendsRequestCallback(FacebookFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFriends(ArrayList<FacebookContact> friends) {
        activity.friends = friends;
        FacebookFriendsActivity.showFriends(activity);
    }

    @Override
    public void onError(Exception e) {
        FacebookFriendsActivity.closeInvite(activity);
    }
}
