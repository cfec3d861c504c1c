package com.dradatro.android.common.viewmodel;

import android.view.View;

import com.dradatro.android.common.facebook.FacebookContact;
import com.dradatro.android.common.ui.activities.FacebookFriendsActivity;

import gueei.binding.Command;
import gueei.binding.Observable;
import gueei.binding.collections.ArrayListObservable;

/**
 * The Facebook friends screen's model: the friends, each with a check box, and the invite.
 */
public class FacebookFriendsViewModel {
    public final ArrayListObservable<FriendViewModel> contacts = new ArrayListObservable<>(FriendViewModel.class);

    public final Command invite;

    public FacebookFriendsViewModel(final FacebookFriendsActivity activity) {
        invite = new Command() {
            @Override
            public void Invoke(View view, Object... args) {
                activity.inviteFriends();
            }
        };
    }

    /** One friend; its text is the Facebook id, as an app request's recipients list takes it. */
    public static class FriendViewModel {
        public final String name;
        public final Observable<Boolean> checked = new Observable<>(Boolean.class, false);
        private final String id;

        public FriendViewModel(FacebookContact contact) {
            this.name = contact.getName();
            this.id = contact.getId();
        }

        @Override
        public String toString() {
            return id;
        }
    }
}
