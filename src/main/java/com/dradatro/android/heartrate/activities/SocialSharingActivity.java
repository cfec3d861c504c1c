/*
 * A screen that shows one measurement session for sharing and may start an upload right away.
 * onStart loads the session named by the intent into the shared SocialSharingViewModel, but only
 * when its id differs from the one already shown. onPostCreate then starts the upload kind given
 * in the intent. On back press, an offline session may open a cross-promo, rating prompt or
 * Facebook invite screen with request code 4. onActivityResult closes this activity when any of
 * these returns.
 */
package com.dradatro.android.heartrate.activities;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.facebook.FacebookHelper;
import com.dradatro.android.common.ui.activities.FacebookFriendsActivity;
import com.dradatro.android.common.util.binding.ObservableValue;
import com.dradatro.android.heartrate.activities.base.HeartRateBaseActivity;
import com.dradatro.android.heartrate.helper.PromptHelper;
import com.dradatro.android.heartrate.helper.SharingManager;
import com.dradatro.android.heartrate.lite.R;
import com.dradatro.android.heartrate.viewmodel.HrGeneralSettings;
import com.dradatro.android.heartrate.viewmodel.HrViewModel;
import com.dradatro.android.heartrate.viewmodel.SocialSharingViewModel;

import gueei.binding.Binder;

import app.ui.HeartRateDataManager;
import app.ui.HeartRateHelper;
import app.ui.HrMeasurementViewModel;

public class SocialSharingActivity extends HeartRateBaseActivity {

    /**
     * The id of the session already loaded into the view model, or -1 for none. Later onStart
     * calls with the same intent skip the reload.
     */
    private long sessionId = -1;

    /**
     * Taken from the loaded session. It decides whether a back press may show the follow-up
     * screens.
     */
    private boolean sessionOffline = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init view model
        HrViewModel.getInstance().createSocialSharingViewModel(this);
        Binder.setAndBindContentView(this, R.layout.activity_social_sharing,
            HrViewModel.getInstance().getSocialSharingViewModel());

        SharingManager.getInstance().trackScreen(this, "session_upload");
    }

    @Override
    protected void onStart() {
        super.onStart();

        // retrieve intent
        Intent intent = getIntent();
        if (intent != null) {

            // This is read and tracked on every onStart, so returning to the screen counts the
            // manual share again.
            boolean isManualActivityStart = intent.getBooleanExtra("socialSharingManualClick", false);
            if (isManualActivityStart) {
                ProjectConfiguration.getInstance().getTracker().getSharingTracker().onManualShare();
            }

            // retrieve session id
            int sessionId = intent.getIntExtra("socialSharingSessionId", -1);
            // A missing id only shows a toast. The activity stays open and nothing is loaded.
            if (sessionId == -1) {
                Toast.makeText(getApplicationContext(), R.string.app_internal_error, Toast.LENGTH_SHORT).show();
            } else if (sessionId != this.sessionId) {

                // retrieve session model
                HrMeasurementViewModel sessionModel = HeartRateDataManager.getInstance(getApplicationContext())
                    .getSession(sessionId);
                // It finishes before this.sessionId is stored, so nothing is marked as loaded.
                if (sessionModel == null) {
                    Log.e("DEBUG", "sessionModel is null");
                    finish();
                    return;
                }

                sessionOffline = !sessionModel.isOnline.get();
                Log.e("DEBUG", "sessionModel:" + sessionModel.bpm.get());

                // update view model
                SocialSharingViewModel socialSharingViewModel = HrViewModel.getInstance()
                    .getSocialSharingViewModel();
                socialSharingViewModel.setManualActivityStart(isManualActivityStart);
                socialSharingViewModel.setSessionModel(sessionModel);

                // The container is hidden before initUI runs, so initUI starts from a hidden
                // state.
                socialSharingViewModel.isContainerVisible.set(false);
                socialSharingViewModel.initUI(this);

                this.sessionId = sessionId;
            }
        }
    }

    @Override
    public void onBackPressed() {

        // Online sessions, and offline ones with no follow-up screen, go straight to finish.
        if (sessionOffline) {

            // The order is cross-promo, then prompt, then Facebook invite, and the first that
            // applies wins. Each screen is started with request code 4, which onActivityResult
            // turns into finish.
            if (HeartRateHelper.isCrossPromoAvailable()) {
                Intent intent = new Intent(this, CrossPromoActivity.class);
                startActivityForResult(intent, 4);
                return;
            }
            if (PromptHelper.shouldShow()) {
                PromptHelper.show(this, true, true, true);
                return;
            }

            boolean shouldShowFacebookFriendsInvite = false;
            if (SocialSharingViewModel.isFacebookLogIn()) {
                HrGeneralSettings generalSettings = HrViewModel.getInstance().getSettingsViewModel()
                    .getGeneralSettings();
                ObservableValue<Integer> fbInviteStarts = generalSettings.fbInviteStarts;
                int fbInviteStartCount = fbInviteStarts.get();
                // With the counter at 0, the invite shows and the counter becomes 1, so later back
                // presses skip it.
                if (fbInviteStartCount <= 0) {
                    fbInviteStarts.set(fbInviteStartCount + 1);
                    shouldShowFacebookFriendsInvite = true;
                }
            }
            if (shouldShowFacebookFriendsInvite) {
                Intent intent = new Intent(this, FacebookFriendsActivity.class);
                SharingManager.getInstance().trackScreen(this, "friends_invite");
                startActivityForResult(intent, 4);
                return;
            }
        }

        finish();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);

        // retrieve upload type
        int uploadType = getIntent().getIntExtra("socialSharingUploadType", -1);

        // init upload
        SocialSharingViewModel socialSharingViewModel = HrViewModel.getInstance().getSocialSharingViewModel();
        switch (uploadType) {
            case 1:
                socialSharingViewModel.uploadAndShare();
                break;
            case 2:
                socialSharingViewModel.uploadDradatro();
                break;
            case 3:
                socialSharingViewModel.autoUpload();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // FB onActivityResult
        FacebookHelper.onActivityResult(this, requestCode, resultCode, data);

        // G+ onActivityResult
        switch (requestCode) {
            // Request code 101 carries the Google+ result.
            case 101:
                SocialSharingViewModel model = HrViewModel.getInstance().getSocialSharingViewModel();
                model.onActivityResultGplus(resultCode);
                break;
        }

        // Code 4 belongs to the follow-up screens from onBackPressed, so their return ends this
        // activity.
        if (requestCode == 4) {
            finish();
        }
    }

}
