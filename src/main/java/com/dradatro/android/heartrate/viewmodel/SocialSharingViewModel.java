/*
 * Runs the sharing panel for one heart-rate session. It uploads the session to the server, posts
 * it to Facebook, Twitter and Google+, and passes a text summary to mail or to any app that
 * accepts plain text. The screen binds to the public observables and Command fields. Each share
 * command first rebinds the shared activity field to the clicked view's Activity, then checks the
 * session and starts a request; that request's callback updates the session model, the local
 * shared flags and the progress and done indicators. Posting to a network needs a server session
 * id, which only a successful upload in doDradatroUpload assigns, so setSessionModel must come
 * before initUI and the commands, and uploading must come before posting. Indicator and observable
 * changes go through showInProgress and setBooleanObservableUI, which post to the UI thread, so
 * background callbacks and the Twitter worker thread can call them.
 */
package com.dradatro.android.heartrate.viewmodel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import at.dradatro.server.comm.resources.data.socialmedia.SocialMediaPostActivityRequest;
import at.dradatro.server.comm.resources.data.socialmedia.SocialMediaPostResponse;
import at.dradatro.server.comm.resources.data.user.BodyMeasurements;
import at.dradatro.server.comm.resources.data.user.MeasureGroup;

import com.dradatro.android.webservice.RequestExecutor;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.common.googleplus.GooglePlusHelper;
import com.dradatro.android.common.facebook.FacebookHelper;
import com.dradatro.android.common.facebook.FacebookLoginListener;
import com.dradatro.android.common.sharing.twitter.auth.TwitterHelper;
import app.ui.ConfirmDialog;
import com.dradatro.android.common.util.ShareDialog;
import com.dradatro.android.common.util.binding.ObservableValue;
import com.dradatro.android.common.util.requests.PostRequestFactory;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.heartrate.ConnectivityHelper;
import com.dradatro.android.heartrate.sharing.SharingFlow;
import com.dradatro.android.heartrate.helper.SharingManager;
import com.dradatro.android.heartrate.sharing.ShareTextBuilder;
import com.dradatro.android.heartrate.activities.HrLoginActivity;
import com.dradatro.android.heartrate.lite.R;

import gueei.binding.Command;
import gueei.binding.DependentObservable;
import gueei.binding.Observable;
import gueei.binding.observables.BooleanObservable;

import java.util.List;

import twitter4j.TwitterException;

import app.ui.Callback;
import app.ui.DialogUtils;
import app.ui.HeartRateDataManager;
import app.ui.HeartRateMapper;
import app.ui.HrMeasurementViewModel;
import app.ui.Logger;
import app.ui.SessionSyncCallback;
import app.ui.SessionSyncRequest;
import app.ui.Transport;
import app.ui.UserSession;

public class SocialSharingViewModel
{
    private static final int INTENT_CODE_NOTHING = 4;
    /**
     * Consumer key and secret handed to the TwitterHelper created in the constructor; they are
     * public, so other classes can read them.
     */
    public static final String TWITTER_KEY_CONSUMER = "YOUR_TWITTER_CONSUMER_KEY";
    public static final String TWITTER_KEY_SECRET = "YOUR_TWITTER_CONSUMER_SECRET";
    /**
     * Chooses which of a tool's two indicator views showInProgress makes visible: IN_PROGRESS
     * shows the progress view, SHARED shows the done view, and OUTSTANDING hides both.
     */
    enum SharingState
    {
        OUTSTANDING,
        IN_PROGRESS,
        SHARED;
    }
    
    /**
     * Picks the indicator pair in showInProgress; anything not listed falls back to the DRADATRO
     * pair.
     */
    enum SharingTool
    {
        DRADATRO,
        FACEBOOK,
        TWITTER,
        GPLUS;
    }

    //DRADATRO session model

    // ViewModel Items
    HrMeasurementViewModel sessionModel;

    /**
     * Used for toasts, dialogs, view lookups and UI-thread posting. Each share and login command
     * replaces it with the clicked view's Activity, so callbacks still pending from earlier clicks
     * act on whichever activity was bound last.
     */
    Activity activity;

    // ViewModel members
    // DRADATRO
    public BooleanObservable isContainerVisible;
    /**
     * Turned off when doDradatroUpload starts and turned on again by every outcome of its
     * callback: success, unmatched response, wrong response type and failure.
     */
    public BooleanObservable isDradatroUploadEnabled;

    // FACEBOOK
    public BooleanObservable isFbUploadEnabled;
    /**
     * Created with key AUTO_SHARE_FB and initial value true. After an upload that is not forced,
     * Facebook is posted to automatically only when this is true and an access token is stored.
     */
    public final ObservableValue<Boolean> autoShareFb;

    // TWITTER
    public final Observable<String> twitterButtonString;
    /**
     * Turned off while a tweet is in progress and left off after it succeeds, so a shared session
     * is not tweeted twice from this panel; only a failure turns it on again.
     */
    public BooleanObservable isTwitterUploadEnabled;
    /**
     * Same role as autoShareFb for Twitter, except that the second condition is that the Twitter
     * helper reports a login.
     */
    public final ObservableValue<Boolean> autoShareTwitter;

    // GPLUS
    public BooleanObservable isGooglePlusAvailable;

    /**
     * Recomputed through isFacebookLogin whenever the user settings' loginType observable changes.
     */
    public DependentObservable<Boolean> isFacebookLoggedIn;
    /**
     * Shows the connect or disconnect label from getFacebookButtonString, which depends on whether
     * an access token is stored, not on FacebookHelper's own login state.
     */
    public final Observable<String> facebookButtonString;

    // Twitter Helper
    TwitterHelper twitter;
    /**
     * Chooses which SharingFlow callback each successful share reports to; set through
     * setManualActivityStart and false until then.
     */
    boolean isManualActivityStart = false;

    public static final String AUTO_SHARE_FB = "autoShareFb";
    public static final String AUTO_SHARE_TWITTER = "autoShareTwitter";

    public SocialSharingViewModel(Activity mActivity)
    {
        activity = mActivity;
        // The helper must exist before the button labels are built, because getTwitterButtonString
        // asks it for the login state.
        twitter = new TwitterHelper(mActivity, TWITTER_KEY_CONSUMER, TWITTER_KEY_SECRET);

        twitterButtonString = new Observable<String>(String.class, getTwitterButtonString(mActivity));
        facebookButtonString = new Observable<String>(String.class, getFacebookButtonString(mActivity));

        // Hidden until initUI finds the session online or an upload succeeds with a positive
        // server id.
        isContainerVisible = new BooleanObservable(false);
        isDradatroUploadEnabled = new BooleanObservable(true);

        // FACEBOOK
        isFbUploadEnabled = new BooleanObservable(true);

        // TWITTER
        isTwitterUploadEnabled = new BooleanObservable(true);

        autoShareFb = new ObservableValue<Boolean>(Boolean.class, AUTO_SHARE_FB, true);
        autoShareTwitter = new ObservableValue<Boolean>(Boolean.class, AUTO_SHARE_TWITTER, true);

        // Depending on loginType lets the binding layer see a new value each time the login type
        // changes.
        isFacebookLoggedIn = new DependentObservable<Boolean>(Boolean.class,
                HrViewModel.getInstance().getSettingsViewModel().getUserSettings().loginType)
        {
            @Override
            public Boolean calculateValue(Object... mObjects) throws Exception
            {
                return HrViewModel.getInstance().getSettingsViewModel().getUserSettings().isFacebookLogin();
            }
        };

        // Evaluated once here; it is not refreshed later.
        isGooglePlusAvailable = new BooleanObservable(GooglePlusHelper.isAvailable(mActivity));
    }

    /**
     * set Session Model
     * 
     */
    public void setSessionModel(HrMeasurementViewModel mSessionModel)
    {
        // Must be called before initUI and the commands, which dereference sessionModel without a
        // null check; uploadAndShare is the only public entry that tolerates a missing model.
        sessionModel = mSessionModel;
    }

    /**
     * initUI()
     * 
     */
    public void initUI(Activity mActivity)
    {
        if (activity != null)
        {
            activity = mActivity;
        }
        // An id of -1 leaves the panel untouched. An online session shows the container and the
        // DRADATRO done mark, plus the done mark of each network whose shared flag is set;
        // networks not yet shared are not reset here. Example: online with only isSharedFb true
        // marks DRADATRO and Facebook done and leaves Twitter and Google+ as they were.
        Integer sessionId = sessionModel.id.get();
        if (sessionId == -1)
        {
            return;
        }
        boolean isOnline = sessionModel.isOnline.get();
        boolean isFB = sessionModel.isSharedFb.get();
        boolean isTwitter = sessionModel.isSharedTwitter.get();
        boolean isGplus = sessionModel.isSharedGplus.get();
        if (isOnline)
        {
            setBooleanObservableUI(isContainerVisible, true);
            showInProgress(activity, SharingTool.DRADATRO, SharingState.SHARED);
            if (isFB)
            {
                showInProgress(activity, SharingTool.FACEBOOK, SharingState.SHARED);
            }
            if (isTwitter)
            {
                showInProgress(activity, SharingTool.TWITTER, SharingState.SHARED);
            }
            if (isGplus)
            {
                showInProgress(activity, SharingTool.GPLUS, SharingState.SHARED);
            }
        }
        else
        {
            setBooleanObservableUI(isContainerVisible, false);
        }
    }

    /**
     * Used by commandRtUpload, so tapping the upload button never uploads an online session again.
     */
    public void uploadDradatro()
    {
        uploadDradatro(false);
    }

    /**
     * uploadDradatro()
     * 
     */
    final void uploadDradatro(boolean forceSharing)
    {
        // Without a session there is nothing to upload, so the DRADATRO indicators are reset and
        // an error toast is shown.
        int sessionId = sessionModel.id.get();
        if (sessionId == -1)
        {
            Toast.makeText(activity, R.string.app_internal_error, Toast.LENGTH_SHORT).show();
            showInProgress(activity, SharingTool.DRADATRO, SharingState.OUTSTANDING);
            return;
        }

        boolean isDradatroOnline = sessionModel.isOnline.get();
        // forceSharing only forces a new upload of a session that is already online. The upload
        // itself always runs with forceSharing false and both networks requested, so any posting
        // afterwards still depends on the auto-share checkboxes and logins.
        if (isDradatroOnline && !forceSharing)
        {
            showInProgress(activity, SharingTool.DRADATRO, SharingState.SHARED);
        }
        else
        {
            doDradatroUpload(false, true, true);
        }
    }

    /**
     * Method that is used to start Automatically uploading the session to the dradatro servers if not already online.
     * The uploading is only performed if the {@link HrGeneralSettings#autoUpload} flag is true and the
     * session is not online already.
     */
    public void autoUpload()
    {
        // Runs only when the session is offline and the general autoUpload setting is on. Networks
        // already marked shared are left out. Because forceSharing is false, the remaining ones
        // are posted to only if their checkbox is set and their account is connected.
        if (!sessionModel.isOnline.get()
                && HrViewModel.getInstance().getSettingsViewModel().getGeneralSettings().autoUpload.get())
        {
            doDradatroUpload(false, !sessionModel.isSharedFb.get(), !sessionModel.isSharedTwitter.get());
        }
    }

    /**
     * If session is not online (i.e. not uploaded to dradatro servers) this method uploads it and auto share it
     * on Facebook and Twitter. If the session is already uploaded the sharing is performed
     */
    public void uploadAndShare()
    {
        if (sessionModel != null)
        {
            boolean isFB = sessionModel.isSharedFb.get();
            boolean isTwitter = sessionModel.isSharedTwitter.get();
            // For an uploaded session, Facebook is tried whenever it is not yet shared, and
            // shareOnFacebook handles any missing login; Twitter is tried only when a Twitter
            // login already exists. The true argument reaches the SharingFlow callbacks as
            // params[0].
            if (sessionModel.isOnline.get())
            {
                View v = new View(activity);
                if (!isFB)
                {
                    shareOnFacebook.Invoke(v, true);
                }
                if (twitter != null && twitter.isLoggedIn())
                {
                    if (!isTwitter)
                    {
                        shareOnTwitter.Invoke(v, true);
                    }
                }

            }
            else
            {
                // An offline session is uploaded with forceSharing true, so after the upload each
                // unshared network is posted to without consulting the auto-share checkboxes.
                doDradatroUpload(true, !isFB, !isTwitter);
            }
        }
    }

    /**
     * Uploads the session and, on success, may post to the networks. With forceSharing true each
     * requested network is posted to unconditionally; with false, that network's checkbox and
     * login are also required. shareFb and shareTwitter say which networks are requested. Example:
     * autoUpload on a session already shared to Facebook passes shareFb false, so Facebook is
     * skipped whatever its checkbox says.
     */
    private void doDradatroUpload(final boolean forceSharing, final boolean shareFb, final boolean shareTwitter)
    {
        // The upload button stays disabled until the request finishes; both callbacks below
        // re-enable it.
        setBooleanObservableUI(isDradatroUploadEnabled, false);
        showInProgress(activity, SharingTool.DRADATRO, SharingState.IN_PROGRESS);

        // Ids of locally stored measurements not yet synced, read before the request is sent and
        // handed to SessionSyncCallback.
        List<Integer> measurementIds = HeartRateDataManager.getInstance(activity).getUnsyncedIds();

        // The request carries the local session id and timestamp and runs for the settings' user
        // id, converted to a string.
        RequestExecutor.executeForUser(new SessionSyncRequest(activity, sessionModel.id.get(), sessionModel.timestamp.get()),
                String.valueOf(HrViewModel.getInstance().getSettingsViewModel().getUserSettings().id.get()), new SessionSyncCallback(activity, measurementIds)
                {

                    @Override
                    protected Context getContext()
                    {
                        return activity;
                    }

                    @Override
                    public void onSuccess(int requestId, Object response)
                    {
                        // The superclass handler runs and SharingManager is told that the upload
                        // finished before the response is inspected, so both happen even when no
                        // matching group is found later.
                        super.onSuccess(requestId, response);
                        SharingManager.getInstance().onUploadComplete(activity);
                        // The server answers with every measure group; the current session is
                        // recognized by a date equal to the session's timestamp.
                        if (response != null && response instanceof BodyMeasurements)
                        {
                            // Example: if the session timestamp is T and the groups are dated A, T
                            // and B, the loop stops at the second group and takes its id and
                            // updatedAt.
                            long sessionServerId = 0;
                            long updatedAt = 0;
                            BodyMeasurements bodyMeasurementsResponse = (BodyMeasurements) response;
                            boolean found = false;
                            outerloop:
                            for (MeasureGroup measureGroup : bodyMeasurementsResponse.getMeasureGroups())
                            {
                                if (measureGroup.getDate().equals(sessionModel.timestamp.get()))
                                {
                                    sessionServerId = measureGroup.getId();
                                    updatedAt = measureGroup.getUpdatedAt();
                                    found = true;
                                    break outerloop;
                                }
                            }
                            // No group matched, so the session model stays unchanged and the
                            // upload counts as not done: the button is enabled and the indicator
                            // goes back to outstanding.
                            if (!found)
                            {
                                setBooleanObservableUI(isDradatroUploadEnabled, true);
                                showInProgress(activity, SharingTool.DRADATRO, SharingState.OUTSTANDING);
                                return;
                            }
                            // Storing the server id is what unlocks the Facebook, Twitter and
                            // Google+ commands, since each of them requires serverSessionId of at
                            // least 1.
                            sessionModel.serverSessionId.set(sessionServerId);
                            sessionModel.isOnline.set(true);
                            sessionModel.serverUpdatedAt.set(updatedAt);
                            DradatroBaseApplication.getInstance().getTracker();
                            // Starts the tracker's sync with this callback's context once the
                            // session is marked online.
                            DradatroBaseApplication.getInstance().getTracker().getSync().start(getContext());
                            setBooleanObservableUI(isDradatroUploadEnabled, true);
                            // Posting and the DRADATRO done mark follow only when the server id is
                            // positive; a zero id leaves the indicator in its in-progress state.
                            if (sessionModel.serverSessionId.get() > 0)
                            {
                                setBooleanObservableUI(isContainerVisible, true);
                                Logger.info("dradatro.heartrate", "SocialSharingViewModel, uploadSucceed");

                                // The command calls are posted to the UI thread. Each gets a new
                                // View built on the activity, so the command rebinds to that same
                                // activity.
                                activity.runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        if (forceSharing)
                                        {
                                            Logger.info("dradatro.heartrate", "SocialSharingViewModel, uploadSucceed, autoSharing force all");
                                            if (shareFb)
                                            {
                                                shareOnFacebook.Invoke(new View(activity), true);
                                            }
                                            if (shareTwitter)
                                            {
                                                shareOnTwitter.Invoke(new View(activity), true);
                                            }
                                        }
                                        else
                                        {
                                            // Facebook needs its checkbox, a stored access token
                                            // and the request flag; Twitter, below, needs its
                                            // checkbox, a Twitter login and its flag.
                                            if (autoShareFb.get()
                                                    && HrViewModel.getInstance().getSettingsViewModel().getUserSettings().hasFacebookAccessToken()
                                                    && shareFb)
                                            {
                                                shareOnFacebook.Invoke(new View(activity), true);
                                                Logger.info("dradatro.heartrate", "SocialSharingViewModel, uploadSucceed, autoSharing fb");
                                            }
                                            if (autoShareTwitter.get() && twitter.isLoggedIn() && shareTwitter)
                                            {
                                                shareOnTwitter.Invoke(new View(activity), true);
                                                Logger.info("dradatro.heartrate", "SocialSharingViewModel, uploadSucceed, autoSharing twitter");
                                            }

                                        }
                                    }
                                });
                                showInProgress(activity, SharingTool.DRADATRO, SharingState.SHARED);
                            }
                        }
                        else
                        {
                            // A null response or one that is not BodyMeasurements is handled like
                            // a failed upload.
                            setBooleanObservableUI(isDradatroUploadEnabled, true);
                            showInProgress(activity, SharingTool.DRADATRO, SharingState.OUTSTANDING);
                        }
                    }

                    @Override
                    public void onFailure(final int status, Exception exception, String response)
                    {
                        // The button and indicator are reset before any dialog appears, whatever
                        // the status.
                        setBooleanObservableUI(isDradatroUploadEnabled, true);
                        showInProgress(activity, SharingTool.DRADATRO, SharingState.OUTSTANDING);
                        activity.runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Status -7 or 402 shows a dialog whose confirm button opens
                                // HrLoginActivity and finishes the current activity. Status -500
                                // uses the network error text, and any other status uses the
                                // server error text.
                                switch (status)
                                {
                                    case -7:
                                    case 402:
                                        DialogUtils.show(activity, DialogUtils.createDialog(activity,
                                                activity.getString(R.string.error_upload_title),
                                                activity.getString(R.string.error_invalid_user_or_password_relogin),
                                                activity.getString(R.string.ok), new ConfirmDialog.OnPositiveListener()
                                                {
                                                    @Override
                                                    public void onPositive(ConfirmDialog cd)
                                                    {
                                                        activity.startActivity(new Intent(activity, HrLoginActivity.class));
                                                        activity.finish();
                                                    }
                                                }));
                                        break;
                                    case -500:
                                        DialogUtils.show(activity,
                                                DialogUtils.createSimpleDialog(activity, R.string.error_upload_title, R.string.network_error, R.string.ok));
                                        break;
                                    default:
                                        DialogUtils.show(activity, DialogUtils.createSimpleDialog(activity, R.string.error_upload_title, R.string.network_error_server, R.string.ok));
                                        break;
                                }
                            }
                        });
                    }
                });
    }

    // social button
    public Command commandRtUpload = new Command()
    {

        @Override
        public void Invoke(View arg0, Object... arg1)
        {
            uploadDradatro();
        }

    };

    public static boolean isFacebookLogIn()
    {
        String token = HrViewModel.getInstance().getSettingsViewModel().getUserSettings().fbAccessToken.get();

        // Returns false when no Facebook token is stored, whether the stored value is null or
        // empty; otherwise the answer comes from the settings' isFacebookLogin.
        return (token == null || token.equals("")) ? false : HrViewModel.getInstance().getSettingsViewModel().getUserSettings().isFacebookLogin();
    }

    public Command shareOnFacebook = new Command()
    {
        @Override
        public void Invoke(View src, Object... params)
        {
            // Rebinding here lets a view from another screen redirect all following dialogs and
            // indicator updates to that screen.
            if (src != null && src.getContext() != null && (src.getContext() instanceof Activity))
            {
                activity = (Activity) src.getContext();
            }

            // A server id below 1 means the session was never uploaded, so only a toast is raised
            // and the Facebook indicator is reset.
            if (sessionModel.serverSessionId.get() < 1)
            {
                toastHandler.sendEmptyMessage(R.string.uploadsession_share_tw_error_tiny);
                showInProgress(activity, SharingTool.FACEBOOK, SharingState.OUTSTANDING);
            }
            else if (!FacebookHelper.isLoggedIn(activity))
            {
                // loginLogoutFb starts a login only when no access token is stored; if a token is
                // stored, it disconnects instead. Either way the post is not resumed afterwards,
                // so the user has to tap again.
                loginLogoutFb();
            }
            else
            {
                // When the permission is missing it is requested first; once it is granted,
                // posting continues with the same params, and a refused request ends the attempt
                // silently.
                if (!FacebookHelper.hasPermission("publish_actions")) {
                    FacebookHelper.requestPermission(activity, "publish_actions", new FacebookLoginListener() {
                        @Override
                        public void onLoginSucceeded(String token, long expires) {
                            startFacebookPosting(params);
                        }

                        @Override
                        public void onLoginFailed(boolean canceled, Exception error) {
                            // nop
                        }
                    });
                } else {
                    startFacebookPosting(params);
                }
            }
        }
    };

    /**
     * Posts the session through FacebookHelper. The button is turned off and progress is shown
     * until the callback runs. The request is built from the server session id, an empty string,
     * bpm, the measurement type id, then offset and duration.
     */
    final void startFacebookPosting(final Object... params) {
        setBooleanObservableUI(isFbUploadEnabled, false);
        showInProgress(activity, SharingTool.FACEBOOK, SharingState.IN_PROGRESS);

        int[] sessionBounds = HeartRateDataManager.getInstance(activity).getSessionStats();
        // getSessionStats returns duration at index 0 and offset at index 1, while
        // createPostRequest takes offset before duration.
        int duration = sessionBounds[0];
        int offset = sessionBounds[1];

        final Transport<SocialMediaPostActivityRequest, SocialMediaPostResponse> request = PostRequestFactory.createPostRequest(
                sessionModel.serverSessionId.get().intValue(), "", sessionModel.bpm.get(),
                HeartRateMapper.toTypeId(sessionModel.measurementType.get()), offset, duration);

        FacebookHelper.post(activity, request, new Callback()
        {
            @Override
            public void onSuccess(int requestId, Object response) {
                // The button stays off after success, unlike on failure, so the same session is
                // not posted again.
                setBooleanObservableUI(isFbUploadEnabled, false);
                showInProgress(activity, SharingTool.FACEBOOK, SharingState.SHARED);
                // The local database row is flagged with 1 on this path; the Twitter path uses 2
                // and Google+ uses 3. The model flag lets initUI restore the done mark later.
                HeartRateDataManager.getInstance(activity).setSharedState(1,
                        sessionModel.id.get());
                sessionModel.isSharedFb.set(true);
                DradatroBaseApplication.getInstance().getTracker();
                SharingFlow sharingFlow = SharingManager.getInstance();
                // Example: uploadAndShare passes true, so a manual start reports
                // onFacebookShared(activity, "activity", true) and an automatic start reports
                // false instead. A call with no Boolean argument, such as the post resumed after a
                // Facebook login, takes the other branch.
                if ( params != null && params.length > 0 && params[0] != null && params[0] instanceof Boolean)
                {
                    if (isManualActivityStart)
                        sharingFlow.onFacebookShared(activity, "activity", (Boolean) params[0]);
                    else
                        sharingFlow.onFacebookShared(activity, "activity", false);
                }
                else
                {
                    DradatroBaseApplication.getInstance().getTracker();
                    if (isManualActivityStart)
                        sharingFlow.onFacebookShared(false);
                    else
                        sharingFlow.onFacebookShared(activity, null, false);
                }

            }

            @Override
            public void onFailure(final int status, Exception exception, String response) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        switch (status) {
                            // Status -8 shows the general sharing error with
                            // facebookAuthorizeListener attached, so confirming starts a fresh
                            // authorization; -500 shows the network error and any other status the
                            // server error.
                            case -8:
                                String message = activity.getString(R.string.error_share_social_networks_general,
                                        activity.getString(R.string.facebook));
                                ViewModel.getInstance().getSettingsViewModel().getUserSettings().isUserLoggedIn();
                                DialogUtils.showWithListener(activity, message, R.string.error_share_facebook_title,
                                        facebookAuthorizeListener);
                                break;
                            case -500:
                                DialogUtils.show(activity, DialogUtils.createSimpleDialog(activity, R.string.error_share_facebook_title,
                                        R.string.network_error, R.string.ok));
                                break;
                            default:
                                DialogUtils.show(activity, DialogUtils.createSimpleDialog(activity, R.string.error_share_facebook_title,
                                        R.string.network_error_server, R.string.ok));
                                break;
                        }
                    }
                });
                // Runs at once, without waiting for the dialog. The indicator falls back to done
                // when an earlier post succeeded, otherwise to outstanding.
                setBooleanObservableUI(isFbUploadEnabled, true);
                SharingState state = sessionModel.isSharedFb.get() ? SharingState.SHARED : SharingState.OUTSTANDING;
                showInProgress(activity, SharingTool.FACEBOOK, state);
                Logger.error("dradatro.heartrate", "error while posting!", exception);
            }
        });
    }

    // Twitter
    public Command shareOnTwitter = new Command()
    {
        // Does nothing but show the network error dialog while offline. With a Twitter login it
        // turns the button off, shows progress and calls postOnTwitter with params. Without a
        // login it starts one with twitterSharingDialogListener, which posts after login but
        // without params; that path neither turns the button off nor shows progress first.
        public void Invoke(View src, Object... params)
        {

            if (src != null && src.getContext() != null && (src.getContext() instanceof Activity))
            {
                activity = (Activity) src.getContext();
            }

            if (!ConnectivityHelper.isOnline(activity))
            {
                activity.runOnUiThread(new Runnable() {

                    @Override
                    public void run()
                    {
                        DialogUtils.show(
                                activity,
                                DialogUtils.createSimpleDialog(activity, R.string.error_share_twitter_title, R.string.network_error, R.string.ok));
                    }
                });
                return;
            }

            if (twitter.isLoggedIn())
            {
                setBooleanObservableUI(isTwitterUploadEnabled, false);
                showInProgress(activity, SharingTool.TWITTER, SharingState.IN_PROGRESS);
                Logger.debug("dradatro.heartrate", "Already logged in with twitter user " + twitter.getUsername());
                postOnTwitter(activity, params);
            }
            else
            {
                twitter.setListener(twitterSharingDialogListener);
                twitter.login(activity);
            }
        }
    };

    /**
     * Serves logins started by a share attempt. On completion it refreshes the label and posts
     * through the helper's context; on error it only logs and shows the network error dialog.
     */
    final TwitterHelper.Listener twitterSharingDialogListener = new TwitterHelper.Listener()
    {
        public void onComplete(String message)
        {
            twitterButtonString.set(getTwitterButtonString(activity));
            String displayName = twitter.getUsername();
            // An empty user name is logged as "No Name"; the value is used only in the log line.
            displayName = displayName.equals("") ? "No Name" : displayName;
            Logger.debug("dradatro.heartrate", "Connected to Twitter as " + displayName + ". " + message);
            postOnTwitter(twitter.getContext());
        }

        public void onError(boolean canceled, final String message)
        {
            Logger.error("dradatro.heartrate", "Twitter connection failed: " + message);
            activity.runOnUiThread(new Runnable()
            {

                @Override
                public void run()
                {
                    DialogUtils.show(
                            activity,
                            DialogUtils.createSimpleDialog(activity, R.string.error_share_twitter_title, R.string.network_error, R.string.ok));
                }
            });
        }
    };

    /**
     * Bound to the main looper so that the worker thread in postOnTwitter can raise toasts. The
     * message's what field is used directly as a string resource id, as in
     * sendEmptyMessage(R.string.uploadsession_share_tw_error_tiny).
     */
    final Handler toastHandler = new Handler(Looper.getMainLooper())
    {

        @Override
        public void handleMessage(Message msg)
        {
            int messageID = msg.what;
            Toast.makeText(activity, messageID, Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Work runs on a new thread. Toasts go through toastHandler, and indicator and button changes
     * go through the UI-thread helpers. The server is asked for a post first, and the message it
     * returns is then tweeted through the helper; the activity field, not the context argument, is
     * used for the UI.
     */
    final void postOnTwitter(final Context context, final Object... params)
    {
        new Thread(new Runnable()
        {

            @Override
            public void run()
            {
                // The server id is checked again here because the login path reaches this method
                // without passing through the share command's own checks.
                if (sessionModel.serverSessionId.get() < 1)
                {
                    toastHandler.sendEmptyMessage(R.string.uploadsession_share_tw_error_tiny);
                    showInProgress(activity, SharingTool.TWITTER, SharingState.OUTSTANDING);
                }
                else
                {

                    // Same duration-then-offset order as in startFacebookPosting.
                    int[] sessionBounds = HeartRateDataManager.getInstance(activity).getSessionStats();
                    int duration = sessionBounds[0];
                    int offset = sessionBounds[1];

                    RequestExecutor.execute(PostRequestFactory.createPostRequest(sessionModel.serverSessionId
                            .get().intValue(), "", sessionModel.bpm.get(),
                            HeartRateMapper.toTypeId(sessionModel.measurementType
                                    .get()), offset, duration), new Callback()
                    {
                        public void onFailure(int status, Exception exception, String response)
                        {
                            Logger.debug("dradatro.heartrate", "error while posting on twitter! " + exception);
                            // A failed server request resets the indicator to outstanding even if
                            // an earlier tweet succeeded, unlike the exception handlers below.
                            showInProgress(activity, SharingTool.TWITTER, SharingState.OUTSTANDING);
                            showTwitterError(activity);
                            setBooleanObservableUI(isTwitterUploadEnabled, true);
                        }

                        public void onSuccess(int requestId, Object response)
                        {
                            Logger.error("dradatro.heartrate", "twitter got message from server successfull!");
                            // Only a SocialMediaPostResponse leads to a tweet; any other response
                            // type changes neither the indicator nor the button.
                            if (response instanceof SocialMediaPostResponse)
                            {
                                SocialMediaPostResponse postResponse = (SocialMediaPostResponse) response;
                                try
                                {
                                    // A TwitterException or any other exception from here on is
                                    // caught below. Both handlers restore the indicator to done if
                                    // an earlier tweet succeeded, otherwise to outstanding, then
                                    // show the Twitter error dialog and turn the button on.
                                    twitter.postMessage(postResponse.getMessage());
                                    showInProgress(activity, SharingTool.TWITTER, SharingState.SHARED);
                                    HeartRateDataManager.getInstance(activity).setSharedState(2, sessionModel
                                            .id.get());
                                    sessionModel.isSharedTwitter.set(true);
                                    setBooleanObservableUI(isTwitterUploadEnabled, false);
                                    showInProgress(activity, SharingTool.TWITTER, SharingState.SHARED);
                                    DradatroBaseApplication.getInstance().getTracker();
                                    SharingFlow sharingFlow = SharingManager.getInstance();
                                    // Same params[0] rule as the Facebook path: the Boolean is
                                    // forwarded only on a manual start.
                                    if (params != null && params.length > 0 && params[0] != null && params[0] instanceof Boolean)
                                    {
                                        if (isManualActivityStart)
                                            SharingManager.getInstance().onTwitterShared(activity, "activity", (Boolean) params[0]);
                                        else
                                            SharingManager.getInstance().onTwitterShared(activity, "activity", false);
                                    }
                                    else
                                    {
                                        if (isManualActivityStart)
                                            sharingFlow.onTwitterShared(false);
                                        else
                                            sharingFlow.onTwitterShared(activity, null, false);
                                    }

                                }
                                catch (TwitterException te)
                                {
                                    SharingState state = sessionModel.isSharedTwitter.get() ? SharingState.SHARED : SharingState.OUTSTANDING;
                                    Logger.error("dradatro.heartrate", "Tweet failed.", te);
                                    showInProgress(activity, SharingTool.TWITTER, state);
                                    showTwitterError(activity);
                                    setBooleanObservableUI(isTwitterUploadEnabled, true);
                                }
                                catch (Exception e)
                                {
                                    SharingState state = sessionModel.isSharedTwitter.get() ? SharingState.SHARED : SharingState.OUTSTANDING;
                                    Logger.error("dradatro.heartrate", "Creation of bit.ly URL for tweet failed.", e);
                                    showInProgress(activity, SharingTool.TWITTER, state);
                                    showTwitterError(activity);
                                    setBooleanObservableUI(isTwitterUploadEnabled, true);
                                }
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Uses its parameter, not the field, for the string lookups and the dialog. The dialog has no
     * confirm listener and simply closes.
     */
    final void showTwitterError(final Activity activity)
    {
        activity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                String message = activity.getString(R.string.error_share_social_networks_general, activity.getString(R.string.twitter));
                DialogUtils.show(activity, DialogUtils.createDialog(activity, activity.getString(R.string.error_share_twitter_title), message,
                        activity.getString(R.string.ok), null));
            }
        });

    }

    //Mail
    public Command shareByMail = new Command()
    {

        @Override
        public void Invoke(View src, Object... arg1)
        {
            if (src != null && src.getContext() != null && (src.getContext() instanceof Activity))
            {
                activity = (Activity) src.getContext();
            }
            
            // Mail sharing needs only a local session id above 0, not an upload, so it works for
            // sessions that are still offline.
            if (sessionModel.id.get() <= 0)
            {
                Toast.makeText(activity, R.string.app_internal_error, Toast.LENGTH_SHORT).show();
            }
            else
            {
                int[] sessionBounds = HeartRateDataManager.getInstance(activity).getSessionStats();
                int duration = sessionBounds[0];
                int offset = sessionBounds[1];

                String subject = activity.getString(R.string.hr_mail_subject);
                // The mail body template from resources is filled by ShareTextBuilder with the
                // session model, duration and offset.
                String textBody = ShareTextBuilder.buildText(activity, activity.getString(R.string.hr_mail_body), sessionModel, duration, offset);
                String chooserTitle = activity.getString(R.string.uploadsession_share_mail);

                ShareDialog.Builder builder = new ShareDialog.Builder(activity);
                builder.setTitle(chooserTitle);
                builder.setBody(textBody);
                builder.setSubject(subject);
                builder.build().show();
                DradatroBaseApplication.getInstance().getTracker();
                // SharingFlow is told about the share as soon as the dialog is shown, whether or
                // not anything is sent.
                SharingFlow sharingFlow = SharingManager.getInstance();
                if (isManualActivityStart)
                    sharingFlow.onMailSharedManual();
                else
                    sharingFlow.onMailShared(activity, null);
            }
        }
    };

    //Other
    public Command shareOther = new Command()
    {

        @Override
        public void Invoke(View src, Object... arg1)
        {
            
            if (src != null && src.getContext() != null && (src.getContext() instanceof Activity))
            {
                activity = (Activity) src.getContext();
            }
            
            // Same checks and text as shareByMail. Here the text goes to the system chooser as a
            // plain-text ACTION_SEND intent, and it reports to SharingFlow through the same mail
            // callbacks.
            if (sessionModel.id.get() <= 0)
            {
                Toast.makeText(activity, R.string.app_internal_error, Toast.LENGTH_SHORT).show();
            }
            else
            {
                int[] sessionBounds = HeartRateDataManager.getInstance(activity).getSessionStats();
                int duration = sessionBounds[0];
                int offset = sessionBounds[1];

                String subject = activity.getString(R.string.hr_mail_subject);
                String textBody = ShareTextBuilder.buildText(activity, activity.getString(R.string.hr_mail_body), sessionModel, duration, offset);
                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // With this flag, the chosen app's activity is cleared from this task when the
                // task is reset.
                shareIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
                shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, textBody);
                activity.startActivity(Intent.createChooser(shareIntent, activity.getString(R.string.choose_app)));
                DradatroBaseApplication.getInstance().getTracker();
                SharingFlow sharingFlow = SharingManager.getInstance();
                if (isManualActivityStart)
                    sharingFlow.onMailSharedManual();
                else
                    sharingFlow.onMailShared(activity, null);
            }
        }

    };

    // Google+
    public Command shareByGooglePlus = new Command()
    {

        @Override
        public void Invoke(View src, Object... arg1)
        {
            if (src != null && src.getContext() != null && (src.getContext() instanceof Activity))
            {
                activity = (Activity) src.getContext();
            }

            // Google+ needs the server session id, like the other networks that post through the
            // server.
            if (sessionModel.serverSessionId.get() < 1)
            {
                toastHandler.sendEmptyMessage(R.string.uploadsession_share_tw_error_tiny);
                showInProgress(activity, SharingTool.GPLUS, SharingState.OUTSTANDING);
            }
            else
            {
                // Progress shown here is not replaced by a successful request callback;
                // onActivityResultGplus sets the final state.
                showInProgress(activity, SharingTool.GPLUS, SharingState.IN_PROGRESS);

                int[] sessionBounds = HeartRateDataManager.getInstance(activity).getSessionStats();
                int duration = sessionBounds[0];
                int offset = sessionBounds[1];

                RequestExecutor.execute(
                        PostRequestFactory.createPostRequest(sessionModel.serverSessionId.get().intValue(), "", sessionModel.bpm.get(),
                                HeartRateMapper.toTypeId(sessionModel.measurementType.get()), offset, duration), new Callback()
                        {
                            public void onFailure(final int status, Exception exception, String response)
                            {
                                activity.runOnUiThread(new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        switch (status)
                                        {
                                            case -500:
                                                DialogUtils.show(activity,
                                                        DialogUtils.createSimpleDialog(activity, R.string.error_share_gplus_title, R.string.network_error, R.string.ok));
                                                break;
                                            default:
                                                DialogUtils.show(activity, DialogUtils.createSimpleDialog(activity, R.string.error_share_gplus_title,
                                                        R.string.network_error_server, R.string.ok));
                                                break;
                                        }
                                    }
                                });
                                SharingState state = sessionModel.isSharedGplus.get() ? SharingState.SHARED : SharingState.OUTSTANDING;
                                showInProgress(activity, SharingTool.GPLUS, state);
                                Logger.error("dradatro.heartrate", "error while posting on gplus!", exception);
                            }

                            public void onSuccess(int requestId, Object response)
                            {
                                // A SocialMediaPostResponse is handed with the activity to
                                // GooglePlusHelper.handlePostResponse; other response types are
                                // ignored.
                                if (response instanceof SocialMediaPostResponse)
                                {
                                    SocialMediaPostResponse postResponse = (SocialMediaPostResponse) response;
                                    GooglePlusHelper.handlePostResponse(activity, postResponse);
                                }
                            }
                        });
                // SharingFlow is notified right after the request is started, before its result is
                // known.
                DradatroBaseApplication.getInstance().getTracker();
                SharingFlow sharingFlow = SharingManager.getInstance();
                if(isManualActivityStart)
                    sharingFlow.onGplusSharedManual();
                else
                    sharingFlow.onGplusShared(activity, null);
            }
        }
    };

    /**
     * Must be called with the result code of the Google+ step. A result other than RESULT_OK
     * restores the indicator to done or outstanding according to isSharedGplus, and it writes no
     * shared state.
     */
    public void onActivityResultGplus(int resultCode)
    {
        if (resultCode == Activity.RESULT_OK)
        {
            // RESULT_OK is treated as a successful post
            SharingManager.getInstance().onGplusShared(activity, "activity");
            showInProgress(activity, SharingTool.GPLUS, SharingState.SHARED);
            HeartRateDataManager.getInstance(activity).setSharedState(3, sessionModel
                    .id.get());
            sessionModel.isSharedGplus.set(true);
        }
        else
        {
            SharingState state = sessionModel.isSharedGplus.get() ? SharingState.SHARED : SharingState.OUTSTANDING;
            showInProgress(activity, SharingTool.GPLUS, state);
        }
    }

    // login_logout twitter
    public Command twitterLoginLogout = new Command()
    {
        // Toggles the Twitter account. A logout refreshes the label immediately. A login starts
        // only while the activity is not finishing and reports through twitterLoginDialogListener.
        public void Invoke(View src, Object... params)
        {
            if (src != null && src.getContext() != null && (src.getContext() instanceof Activity))
            {
                activity = (Activity) src.getContext();
            }
            if (twitter.isLoggedIn())
            {
                twitter.logout();
                twitterButtonString.set(getTwitterButtonString(activity));
            }
            else
            {
                if (!activity.isFinishing())
                {
                    twitter.setListener(twitterLoginDialogListener);
                    twitter.login(activity);
                }
            }
        }
    };

    final TwitterHelper.Listener twitterLoginDialogListener = new TwitterHelper.Listener()
    {
        // Only the label is refreshed; unlike twitterSharingDialogListener, no post follows this
        // login.
        public void onComplete(String message)
        {
            activity.runOnUiThread(new Runnable() {
                public void run()
                {
                    twitterButtonString.set(getTwitterButtonString(activity));
                }
            });
        }

        public void onError(boolean canceled, String message)
        {
            // Errors from a button-started login show a long toast rather than the dialog used by
            // the sharing listener.
            Logger.error("dradatro.heartrate", "Twitter connection failed: " + message);
            activity.runOnUiThread(new Runnable() {
                public void run()
                {
                    Toast.makeText(activity, R.string.error_twitter_not_available, Toast.LENGTH_LONG).show();
                }
            });
        }
    };

    public Command facebookLoginLogout = new Command()
    {
        public void Invoke(View src, Object... params)
        {
            if (src != null && src.getContext() != null && (src.getContext() instanceof Activity))
            {
                activity = (Activity) src.getContext();
            }
            // Connects when no access token is stored and disconnects when one is stored.
            loginLogoutFb();
        }
    };

    /**
     * Stores the token and its expiry in the user settings and refreshes the label on the UI
     * thread; a failed or cancelled login shows the login error. Used by loginLogoutFb and by the
     * dialog for status -8.
     */
    final FacebookLoginListener facebookAuthorizeListener = new FacebookLoginListener()
    {
        @Override
        public void onLoginSucceeded(String accessToken, long expiryDate)
        {
            HrViewModel.getInstance().getSettingsViewModel().getUserSettings().fbAccessToken.set(accessToken);
            HrViewModel.getInstance().getSettingsViewModel().getUserSettings().fbAccessTokenExpirationTime.set(expiryDate);
            activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    facebookButtonString.set(getFacebookButtonString(activity));
                }
            });
        }

        @Override
        public void onLoginFailed(boolean isCancel, Exception e)
        {
            activity.runOnUiThread(new Runnable()
            {
                public void run()
                {
                    DialogUtils.showLoginError(activity);
                }
            });
        }
    };

    public Command onFbAutoShareCheckBoxClicked = new Command()
    {
        @Override
        public void Invoke(View src, Object... params)
        {
            Logger.error("dradatro", "socialsh::onFbAutoShareCheckBoxClicked");
            // Clicks from other view types are ignored; for a CheckBox, its state is copied into
            // autoShareFb.
            if (src instanceof CheckBox)
            {
                boolean isChecked = ((CheckBox) src).isChecked();
                autoShareFb.set(isChecked);
            }
        }
    };

    public Command onTwitterAutoShareCheckBoxClicked = new Command()
    {
        @Override
        public void Invoke(View src, Object... params)
        {
            Logger.error("dradatro", "socialsh::onFbAutoShareCheckBoxClicked");
            if (src instanceof CheckBox)
            {
                // Copies the checkbox state into autoShareTwitter, which doDradatroUpload reads
                // after a non-forced upload.
                boolean isChecked = ((CheckBox) src).isChecked();
                autoShareTwitter.set(isChecked);
            }
        }
    };

    //////////////////////////////////////
    // Helper                                                                      
    //////////////////////////////////////

    final String getTwitterButtonString(Context context)
    {
        // Disconnect label while logged in, connect label otherwise.
        return twitter.isLoggedIn() ? context.getString(R.string.disconnect) : context.getString(R.string.connect);
    }

    /**
     * Keyed on a stored access token, the same test loginLogoutFb uses to choose between login and
     * logout.
     */
    final String getFacebookButtonString(Context context)
    {
        return HrViewModel.getInstance().getSettingsViewModel().getUserSettings().hasFacebookAccessToken() ? context.getString(R.string.disconnect) : context
                .getString(R.string.connect);
    }

    final void loginLogoutFb()
    {
        UserSession user = ViewModel.getInstance().getSettingsViewModel().getUserSettings();

        // The choice rests on the stored access token, not on FacebookHelper's login state.
        // Logging out clears the token to an empty string and its expiry to 0, so the next call
        // logs in.
        if (user.hasFacebookAccessToken())
        {
            user.fbAccessToken.set("");
            user.fbAccessTokenExpirationTime.set(0L);
            FacebookHelper.logout();
            facebookButtonString.set(getFacebookButtonString(activity));
        }
        else
        {
            if (!activity.isFinishing())
            {
                // The login is skipped while the activity is finishing; success and failure both
                // report through facebookAuthorizeListener.
                FacebookHelper.login(activity, facebookAuthorizeListener);
            }
        }
    }

    /**
     * Both view ids must exist in the activity's layout, because the findViewById results are used
     * without a null check. Example: (TWITTER, IN_PROGRESS) shows twitter_progress and hides
     * twitter_done, while (TWITTER, OUTSTANDING) hides both.
     */
    final void showInProgress(final Activity activity, final SharingTool sharingTool, final SharingState uploadState)
    {
        int progressId = 0;
        int doneId = 0;
        switch (sharingTool)
        {
            case FACEBOOK:
                progressId = R.id.social_sharing_facebook_progress;
                doneId = R.id.social_sharing_facebook_done;
                break;
            case TWITTER:
                progressId = R.id.social_sharing_twitter_progress;
                doneId = R.id.social_sharing_twitter_done;
                break;
            case GPLUS:
                progressId = R.id.social_sharing_gplus_progress;
                doneId = R.id.social_sharing_gplus_done;
                break;
            case DRADATRO:
            default:
                progressId = R.id.social_sharing_dradatro_progress;
                doneId = R.id.social_sharing_dradatro_done;
                break;
        }

        int progressVisibility = View.GONE;
        int doneVisibility = View.GONE;
        switch (uploadState)
        {
            case IN_PROGRESS:
                progressVisibility = View.VISIBLE;
                break;
            case SHARED:
                doneVisibility = View.VISIBLE;
                break;
            default:
        }

        // Copied into final locals so the Runnable can capture them.
        final int fprogressId = progressId;
        final int fdoneId = doneId;
        final int fprogressVisibility = progressVisibility;
        final int fdoneVisibility = doneVisibility;

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.findViewById(fprogressId).setVisibility(fprogressVisibility);
                activity.findViewById(fdoneId).setVisibility(fdoneVisibility);
            }
        });
    }

    /**
     * The value changes only when the runnable runs. A caller off the UI thread must not expect it
     * to be set on return, and a later call for the same observable wins.
     */
    final void setBooleanObservableUI(final BooleanObservable observable, final boolean isEnabled)
    {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                observable.set(isEnabled);
            }
        });
    }

    public void setManualActivityStart(boolean mIsManualActivityStart)
    {
        // True routes successful Facebook, Twitter, mail and Google+ shares to SharingFlow's
        // manual callbacks.
        this.isManualActivityStart = mIsManualActivityStart;
    }

}
