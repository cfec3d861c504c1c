/*
 * Tests the Facebook friends invite and how its counters in HrGeneralSettings change. The helper
 * logs in a Facebook user on the backend and stores the token that FacebookHelper's listener
 * returns in the session. The first test opens the invite through Back on the share screen of a
 * stored measurement, checks one friend and checks the counters; the second checks 120 friends to
 * reach the cap on a single invite.
 */
package com.dradatro.android.heartrate.social;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dradatro.android.common.facebook.FacebookContact;
import com.dradatro.android.common.facebook.FacebookHelper;
import com.dradatro.android.common.facebook.FacebookLoginListener;
import com.dradatro.android.common.ui.activities.FacebookFriendsActivity;
import com.dradatro.android.common.viewmodel.FacebookFriendsViewModel;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.heartrate.activities.SocialSharingActivity;
import com.dradatro.android.heartrate.lite.R;
import com.dradatro.android.heartrate.viewmodel.HrGeneralSettings;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.UserSession;
import at.dradatro.server.comm.resources.data.user.UserData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: the Facebook friends invite, opened by Back on the share screen of a local measurement. */
@RunWith(RobolectricTestRunner.class)
public class FacebookFriendsTest extends SocialScreens {
    /** A user logged in with Facebook, as the login screen leaves it. */
    private void logInWithFacebook() {
        // The Facebook account is set up before logging in, so the FacebookHelper login below can
        // succeed.
        facebookAccount();
        backend.register("ann@example.com", "secret1", "Ann");
        final UserSession user = UserSession.getInstance();
        user.login(UserSession.LOGIN_TYPE_FACEBOOK, new Gson().fromJson(backend.user("ann@example.com"), UserData.class), false);
        // The success callback copies the returned token into the session, leaving the user as the
        // login screen would with a Facebook token.
        FacebookHelper.login(null, new FacebookLoginListener() {
            @Override
            public void onLoginSucceeded(String token, long expires) {
                user.fbAccessToken.set(token);
            }

            @Override
            public void onLoginFailed(boolean canceled, Exception e) {
            }
        });
    }

    @Test
    public void friendsShowAndInvitingTheCheckedOnesIsCounted() {
        logInWithFacebook();
        FacebookHelper.setFriends(Arrays.asList(new FacebookContact("101", "Bob"), new FacebookContact("102", "Cleo")));
        HrGeneralSettings settings = (HrGeneralSettings) ViewModel.getInstance().getSettingsViewModel().getGeneralSettings();
        // Counters start at 0 invite starts, 2 completed invites and 5 invited users, so each
        // change below is visible as a single step.
        settings.fbInviteStarts.set(0);
        settings.appInvitesCompleted.set(2);
        settings.appInvitesUsers.set(5);
        // Cross-promo and rating are both switched off, leaving the friends invite as the screen
        // Back is expected to open.
        ViewModel.getInstance().getSettingsViewModel().getAppSettings().enableCrossPromoScreen.set(false);
        ViewModel.getInstance().getSettingsViewModel().getAppSettings().allowAppRating.set(false);
        SocialSharingActivity share = openShare(storeMeasurement(72), -1).get();

        share.onBackPressed();
        Intent opened = shadowOf(share).getNextStartedActivity();
        assertEquals(FacebookFriendsActivity.class.getName(), opened.getComponent().getClassName());
        // Opening the invite counts one start: 0 becomes 1.
        assertEquals(1, settings.fbInviteStarts.get().intValue());
        FacebookFriendsActivity friends = Robolectric.buildActivity(FacebookFriendsActivity.class, opened).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = (ListView) friends.findViewById(R.id.facebook_friends_list);
        assertEquals(2, list.getAdapter().getCount());
        // The second row of the list is Cleo, in the order the friends were given.
        CheckBox cleo = (CheckBox) list.getChildAt(1);
        assertEquals("Cleo", cleo.getText().toString());
        cleo.performClick();
        click(friends, R.id.facebook_friends_invite);

        // One invite action with one friend checked takes completed invites from 2 to 3 and
        // invited users from 5 to 6.
        assertEquals(3, settings.appInvitesCompleted.get().intValue());
        assertEquals(6, settings.appInvitesUsers.get().intValue());
        assertTrue(friends.isFinishing());
    }

    @Test
    public void withAHundredOrMoreCheckedOnlyAsManyAsWereInvitedBeforeAreInvited() {
        logInWithFacebook();
        List<FacebookContact> contacts = new ArrayList<>();
        // 120 contacts with ids 1000 to 1119, above the count of a hundred that triggers the cap.
        for (int i = 0; i < 120; i++) {
            contacts.add(new FacebookContact(String.valueOf(1000 + i), "Friend " + i));
        }
        FacebookHelper.setFriends(contacts);
        HrGeneralSettings settings = (HrGeneralSettings) ViewModel.getInstance().getSettingsViewModel().getGeneralSettings();
        settings.appInvitesUsers.set(30);
        FacebookFriendsActivity friends = Robolectric.buildActivity(FacebookFriendsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Every contact is checked through the view model rather than by clicking list rows.
        for (FacebookFriendsViewModel.FriendViewModel friend : ViewModel.getInstance().getFacebookFriendsViewModel().contacts) {
            friend.checked.set(true);
        }
        click(friends, R.id.facebook_friends_invite);
        // With 30 users invited before, only 30 more are counted: 30 plus 30 gives 60, not 30 plus
        // 120.
        assertEquals(60, settings.appInvitesUsers.get().intValue());
    }
}
