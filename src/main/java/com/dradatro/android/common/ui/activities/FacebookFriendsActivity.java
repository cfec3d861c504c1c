/*
 * Lets the user pick Facebook friends and send them an app invite. onResume starts a friends
 * request with a cancelable spinner while no friend list is held. inviteFriends collects the
 * checked contacts from the bound view model, trims and caps them, and opens Facebook's app
 * request dialog. onSharingDone updates the stored invite counters, reports them and finishes. The
 * static helpers take the activity explicitly so the callback and runnable objects can reach its
 * fields.
 */
package com.dradatro.android.common.ui.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import com.dradatro.android.common.R;
import com.dradatro.android.common.facebook.FacebookContact;
import com.dradatro.android.common.facebook.FacebookHelper;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.common.util.tracking.TrackingProvider;
import com.dradatro.android.common.viewmodel.FacebookFriendsViewModel;
import com.dradatro.android.common.viewmodel.GeneralSettings;
import com.dradatro.android.common.viewmodel.ViewModel;

import gueei.binding.Binder;

import app.ui.Logger;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Deprecated
public class FacebookFriendsActivity extends DradatroBaseFragmentActivity
{
    private ProgressDialog progressDialog;
    /**
     * Reset to false on every resume; once set, showFriends no longer posts the list to the UI.
     */
    boolean sharingFinished;
    private boolean friendsLoading;
    /**
     * Null until friends are loaded; a non-null list stops onResume from requesting again and
     * enables inviteFriends.
     */
    ArrayList<FacebookContact> friends;
    private JSONObject jsonData;
    private boolean loadTokenFromUserSettings;
    /**
     * Size of the last invited batch, set by inviteFriends and added to the stored totals in
     * onSharingDone.
     */
    int invitedCount;
    
    public FacebookFriendsActivity() {
        this.jsonData = null;
        this.loadTokenFromUserSettings = true;
    }
    
    static void showFriends(final FacebookFriendsActivity activity) {
        if (!activity.sharingFinished && activity.friends != null) {
            activity.runOnUiThread(new ShowFriendsRunnable(activity));
        }
    }
    
    /**
     * Sets sharingFinished so later showFriends calls do nothing, and returns true.
     */
    static boolean markSharingFinished(final FacebookFriendsActivity activity, final boolean finished) {
        activity.sharingFinished = true;
        return true;
    }
    
    static void closeInvite(final FacebookFriendsActivity activity) {
        activity.dismissProgress();
        activity.finishInvite();
    }
    
    static void onSharingDone(final FacebookFriendsActivity activity) {
        Logger.debug("FACEBOOK", "sharingDone");
        final GeneralSettings generalSettings = ViewModel.getInstance().getSettingsViewModel().getGeneralSettings();
        // Counts one completed invite and adds the batch size to the invited-users total. For
        // example, 2 completed and 40 users with a batch of 10 become 3 and 50.
        generalSettings.appInvitesCompleted.set(Integer.valueOf(generalSettings.appInvitesCompleted.get().intValue() + 1));
        final int invitedUsers = generalSettings.appInvitesUsers.get().intValue() + activity.invitedCount;
        generalSettings.appInvitesUsers.set(Integer.valueOf(invitedUsers));
        final int completedInvites = generalSettings.appInvitesCompleted.get().intValue();
        TrackingProvider.getInstance().reportAppInvites(completedInvites, activity.invitedCount);
        activity.finish();
    }
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewModel.getInstance().createFacebookFriendsViewModel(this);
        Binder.setAndBindContentView(this, R.layout.activity_facebook_friends, ViewModel.getInstance().getFacebookFriendsViewModel());
        // The "LOAD_TOKEN_FROM_USER_SETTINGS" extra defaults to true when absent.
        this.loadTokenFromUserSettings = this.getIntent().getBooleanExtra("LOAD_TOKEN_FROM_USER_SETTINGS", true);
        (this.progressDialog = new ProgressDialog(this)).setCancelable(true);
        this.progressDialog.setMessage(this.getString(R.string.facebook_loading_friends));
        this.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        this.progressDialog.setOnCancelListener(new ProgressCancelListener(this));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        FacebookHelper.initialize(this);
        this.sharingFinished = false;
        this.friendsLoading = false;
        // The dialog check prevents a second friends request if the activity resumes while loading
        // is still shown.
        if (this.friends == null && !this.progressDialog.isShowing()) {
            this.progressDialog.show();
            final Bundle parameters = new Bundle();
            // Asks Facebook only for name parts, install state and devices of each friend.
            parameters.putString("fields", "name,first_name,last_name,installed,devices");
            FacebookHelper.requestFriends(this, parameters, new FriendsRequestCallback(this));
        }
    }
    
    public final void inviteFriends() {
        if (this.friends != null) {
            final ArrayList<FacebookFriendsViewModel.FriendViewModel> list = new ArrayList<FacebookFriendsViewModel.FriendViewModel>();
            for (final FacebookFriendsViewModel.FriendViewModel friendViewModel : ViewModel.getInstance().getFacebookFriendsViewModel().contacts) {
                if (friendViewModel.checked.get()) {
                    list.add(friendViewModel);
                }
            }
            final int invitedUsers = ViewModel.getInstance().getSettingsViewModel().getGeneralSettings().appInvitesUsers.get();
            // Trims only when a previous invited-users total exists, and the selection both
            // exceeds it and has at least 100 entries. It then drops entries from the front until
            // that many remain: 120 checked with a stored 30 leaves the last 30.
            if (invitedUsers > 0 && list.size() > invitedUsers && list.size() >= 100) {
                for (int i = list.size() - invitedUsers, j = 0; j < i; ++j) {
                    if (!list.isEmpty()) {
                        list.remove(0);
                    }
                }
            }
            // At most 50 friends go into one request. For example, 120 checked with no stored
            // total sends the first 50.
            final List<FacebookFriendsViewModel.FriendViewModel> subList = list.subList(0, Math.min(list.size(), 50));
            this.invitedCount = subList.size();
            Logger.debug("FACEBOOK", "Inviting FB Users: " + subList.size());
            final Bundle parameters = new Bundle();
            final JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.putOpt("type", "invite");
                jsonObject.putOpt("version", "new");
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }
            parameters.putString("data", jsonObject.toString());
            parameters.putCharSequence("message", this.getString(R.string.facebook_invite_message));
            // Recipients are the chosen entries' string forms joined with commas.
            parameters.putString("to", TextUtils.join(",", subList));
            FacebookHelper.showAppRequestDialog(this, parameters, new InviteDialogCallback(this));
        }
    }
    
    final void finishInvite() {
        // The dialog is dismissed at once, and the finishing runnable is posted to the UI thread.
        this.dismissProgress();
        this.runOnUiThread(new InviteFinishedRunnable(this));
    }
    
    final void dismissProgress() {
        // Null-checked because the dialog is only created in onCreate.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
    }
}
