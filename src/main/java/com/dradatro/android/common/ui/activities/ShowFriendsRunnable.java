/*
 * Turns each contact in the activity's friends list into a friend view model, replaces the shared
 * view model's contacts with them in one setAll call, and then hides the activity's progress.
 */
package com.dradatro.android.common.ui.activities;

import com.dradatro.android.common.facebook.FacebookContact;
import com.dradatro.android.common.viewmodel.FacebookFriendsViewModel;
import com.dradatro.android.common.viewmodel.ViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the loaded friends in the bound list and closes the loading dialog.
 */
final class ShowFriendsRunnable implements Runnable {
    private final FacebookFriendsActivity activity;

    ShowFriendsRunnable(FacebookFriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Built in the order of activity.friends, which must not be null here.
        List<FacebookFriendsViewModel.FriendViewModel> contacts = new ArrayList<>();
        for (FacebookContact friend : activity.friends) {
            contacts.add(new FacebookFriendsViewModel.FriendViewModel(friend));
        }
        ViewModel.getInstance().getFacebookFriendsViewModel().contacts.setAll(contacts);
        activity.dismissProgress();
    }
}
