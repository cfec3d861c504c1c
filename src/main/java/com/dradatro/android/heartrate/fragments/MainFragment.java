/*
 * Runs the camera heart-rate measuring screen and shows the newest saved measurement in a footer.
 * onActivityCreated builds a HeartRateMeasurer on the camera surface found in onCreateView, so the
 * view must exist first. The measurer then calls back through MeasurementListener and
 * GraphListener to drive the progress ring, BPM value, hint text, pulsing heart, beep, vibration
 * and graph. When a session ends, the result goes into the HrMeasurementViewModel singleton and
 * the detail screen opens under request code 101, which onActivityResult handles. Session counters
 * and flags live in the static PreferencesHolder.sessionPreferences, which each user creates
 * lazily. keepScreenOn and releaseScreenOn pair up around every measurement.
 */
package com.dradatro.android.heartrate.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.CursorWrapper;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.format.DateUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.view.WindowManager;
import android.view.animation.CycleInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.dradatro.android.appstart.StartActivity;
import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.heartrate.HrConfiguration;
import com.dradatro.android.heartrate.activities.MainActivity;
import com.dradatro.android.heartrate.activities.MeasurementDetailActivity;
import com.dradatro.android.heartrate.activities.MeasurementFailedActivity;
import com.dradatro.android.heartrate.lite.R;
import com.dradatro.android.heartrate.provider.HrContentProvider;
import com.dradatro.android.heartrate.view.BeatGraphView;
import com.dradatro.android.heartrate.view.BeatValueView;
import com.dradatro.android.heartrate.view.MeasurementViewHolder;
import com.dradatro.android.heartrate.view.ProgressView;

import java.text.DateFormat;
import java.util.HashMap;

import app.ui.AdjustSessionTracker;
import app.ui.ConfirmDialog;
import app.ui.DialogUtils;
import app.ui.GraphListener;
import app.ui.HeartRateDataManager;
import app.ui.HeartRateHelper;
import app.ui.HeartRateMeasurer;
import app.ui.HeartRateTypes;
import app.ui.HrFragment;
import app.ui.HrMeasurementViewModel;
import app.ui.Logger;
import app.ui.MeasurementError;
import app.ui.MeasurementListener;
import app.ui.PermissionCallback;
import app.ui.PermissionManager;
import app.ui.PreferencesHolder;
import app.ui.PurchaseHelper;
import app.ui.SessionPreferences;
import app.ui.TrackingReporter;

public class MainFragment extends HrFragment implements MeasurementListener, LoaderManager.LoaderCallbacks<Cursor>, GraphListener {
    @BindView(R.id.fragment_main_graph)
    protected BeatGraphView beatGraphView;
    @BindView(R.id.fragment_main_progress)
    protected ProgressView progressView;
    @BindView(R.id.fragment_main_bpm_value_new)
    protected BeatValueView beatValueView;
    @BindView(R.id.fragment_main_bpm_hint)
    protected TextView beatHint;
    @BindView(R.id.fragment_main_bpm_heart)
    protected ImageView beatHeartView;
    @BindView(R.id.fragment_main_footer)
    protected LinearLayout footerContainer;
    @BindView(R.id.fragment_main_last_measurement)
    protected View lastMeasurementView;
    @BindView(R.id.fragment_main_progress_container)
    protected FrameLayout progressContainer;
    @BindView(R.id.fragment_main_fl_graph)
    protected FrameLayout beatGraphContainer;
    /**
     * Stays null when its constructor throws in onActivityCreated, and every use checks for that.
     * Its isRunning flag decides whether a start goes ahead, whether a stop releases it, and
     * whether the footer click opens details.
     */
    public HeartRateMeasurer heartRateMeasurer;
    public SurfaceView cameraPreview;
    /**
     * Row id of the newest measurement, read from the "_ID" column in onLoadFinished and sent to
     * the detail screen when the footer is clicked. It stays 0 until a row has loaded.
     */
    protected int lastMeasurementId;
    private AudioManager audioManager;
    /**
     * Written by each beep thread in onBeat just before it plays the sound.
     */
    private float beepVolume;
    /**
     * Maps key 1 to the SoundPool id of the beat sound. It is null together with soundPool when
     * sound setup failed.
     */
    private HashMap<Integer, Integer> soundIds;
    private SoundPool soundPool;
    /**
     * Kept so that a beat arriving mid-animation can cancel the previous pulse before starting a
     * new one.
     */
    private ViewPropertyAnimator beatAnimator;
    private View fragmentView;
    private TrackingReporter trackingReporter;
    private Vibrator vibrator;
    /**
     * Set by onStartPending and consumed once by onResume, which then calls startMeasuring.
     */
    private boolean startOnResume;
    /**
     * True for non-pro builds. shouldHideBeatGraph reads it, so it must be set before that check
     * first runs in onCreateView.
     */
    private boolean showBanner;
    /**
     * Marks that the indeterminate sweep is already running for the current finger contact, so
     * repeated FINGER_ON states don't restart it. FINGER_OFF and releaseScreenOn clear it.
     */
    private boolean fingerOn = false;

    /**
     * Carries the low and high bpm scale values, computed on the loader's background thread,
     * together with the query cursor to onLoadFinished, which unwraps it.
     */
    final class CustomStatsCursor extends CursorWrapper {
        public float highValue;
        public float lowValue;

        public CustomStatsCursor(Cursor cursor) {
            super(cursor);
        }
    }

    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Override
    public void onStartPending(final int requestCode) {
        // Only records the request; the measurement starts in the next onResume.
        this.startOnResume = true;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.audioManager = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
        this.fragmentView = inflater.inflate(R.layout.fragment_main, container, false);
        // Binds the annotated views; beatGraphContainer, beatValueView and the others used below
        // are null until this runs.
        ButterKnife.bind(this, this.fragmentView);
        this.showBanner = !ProjectConfiguration.getInstance().isPro();
        loadAd(this.fragmentView, "/YOUR_NETWORK_CODE/YOUR_AD_UNIT_ID");
        // The surface is handed to HeartRateMeasurer in onActivityCreated, so it has to be looked
        // up here first.
        this.cameraPreview = (SurfaceView) this.fragmentView.findViewById(R.id.fragment_main_camera_surface);
        if (this.lastMeasurementView != null) {
            this.lastMeasurementView.setBackgroundResource(R.drawable.selectable_item_dark);
        }
        // GONE frees the graph's space in the layout. The graph callbacks further down check the
        // same condition and skip updates to it.
        if (shouldHideBeatGraph()) {
            this.beatGraphContainer.setVisibility(View.GONE);
        }
        this.beatValueView.setValue(0);
        return this.fragmentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Loader id 788 is used for both calls. When a loader already exists because the view was
        // recreated, restarting it makes the footer query again. forceLoad starts the query at
        // once.
        Loader<Cursor> loader = getLoaderManager().getLoader(788);
        if (loader == null) {
            getLoaderManager().initLoader(788, null, this).forceLoad();
        } else {
            getLoaderManager().restartLoader(788, null, this).forceLoad();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        this.trackingReporter = ((HrConfiguration) ProjectConfiguration.getInstance()).getTrackingReporter();
        try {
            // Allows one stream at a time on the music stream. The beat sample is loaded with
            // priority 1 and stored under key 1, the key onBeat plays.
            this.soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
            this.soundIds = new HashMap();
            this.soundIds.put(Integer.valueOf(1), Integer.valueOf(this.soundPool.load(getActivity(), R.raw.beat, 1)));
        } catch (Exception e) {
            Logger.getLogger("example.heartrate").error(e, "onActivityCreated");
            this.soundIds = null;
            this.soundPool = null;
        }
        this.vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
        try {
            // If this throws, the error is only logged and heartRateMeasurer keeps its earlier
            // value, which is null on first creation.
            this.heartRateMeasurer = new HeartRateMeasurer(getActivity(), this, this.cameraPreview);
        } catch (Exception e) {
            Logger.getLogger("example.heartrate").error(e, "onActivityCreated");
        }
        // Tapping the progress ring is the on-screen way to start measuring.
        this.progressView.setOnCircleClickListener(new ProgressView.OnCircleClickListener() {
            @Override
            public void onCircleClick() {
                MainFragment.this.startMeasuring();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        this.progressView.indeterminate = false;
        // Each resume resets the ring by animating it from a full circle to empty over 800 ms.
        this.progressView.animateAngle(360.0f, 0.0f, 800, false, true);
        if (PreferencesHolder.sessionPreferences == null) {
            PreferencesHolder.sessionPreferences = new SessionPreferences();
        }
        boolean introShown = PreferencesHolder.sessionPreferences.introShown.get().booleanValue();
        if (PreferencesHolder.sessionPreferences == null) {
            PreferencesHolder.sessionPreferences = new SessionPreferences();
        }
        // The hint and value are reset when the intro has not been shown or a measurement was
        // started before. Otherwise they keep their current content.
        if (!introShown || PreferencesHolder.sessionPreferences.measurementStarted.get().booleanValue()) {
            this.beatHint.setText(R.string.touch_to_start);
            this.beatValueView.setValue(0);
        }
        // A start requested through onStartPending runs here once. The flag is cleared first, so a
        // later resume does not start again.
        if (this.startOnResume) {
            this.startOnResume = false;
            startMeasuring();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Leaving the screen stops any running measurement and releases the screen-on flag and
        // orientation.
        stopMeasuring();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (this.heartRateMeasurer != null) {
            this.heartRateMeasurer.release();
        }
        // The sound pool is made anew with the view, in onActivityCreated.
        if (this.soundPool != null) {
            this.soundPool.release();
        }
    }

    private boolean shouldHideBeatGraph() {
        // The graph is hidden only when the banner is shown, the density is at most low and the
        // orientation is not landscape. All three must hold.
        return this.showBanner && getResources().getDisplayMetrics().densityDpi <= DisplayMetrics.DENSITY_LOW && getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Starts only when the fragment is attached, the permission stored under 10 is granted, and
     * the measurer exists and is idle; a call while already running does nothing. A missing
     * permission triggers a request with a PermissionCallback for code 10 instead.
     */
    public final void startMeasuring() {
        if (!isAdded()) {
            return;
        }
        FragmentActivity activity = getActivity();
        if (activity == null) {
            stopMeasuring();
            return;
        }
        if (PermissionManager.hasPermission(activity, PermissionManager.getInstance().permissions.get(10))) {
            if (this.heartRateMeasurer != null && !this.heartRateMeasurer.isRunning) {
                try {
                    // reset comes before start so the new session begins from a reset measurer. If
                    // either call throws, the error is logged and the screen-on flag is never
                    // added.
                    this.heartRateMeasurer.reset();
                    this.heartRateMeasurer.start(HeartRateMeasurer.StopReason.AUTOMATIC_STOP);
                    if (PreferencesHolder.sessionPreferences == null) {
                        PreferencesHolder.sessionPreferences = new SessionPreferences();
                    }
                    // With this flag set, later calls to onResume reset the hint to
                    // touch-to-start.
                    PreferencesHolder.sessionPreferences.measurementStarted.set(Boolean.valueOf(true));
                    keepScreenOn();
                    return;
                } catch (Exception e) {
                    Logger.getLogger("example.heartrate").error(e, "startMeasuring");
                    return;
                }
            }
            return;
        }
        PermissionManager.getInstance().requestPermission(new PermissionCallback(this, 10), 10, true);
    }

    private void keepScreenOn() {
        // Only applies when hosted by MainActivity. applyOrientation(true) here is undone by
        // applyOrientation(false) in releaseScreenOn.
        if (getActivity() != null && (getActivity() instanceof MainActivity)) {
            ((MainActivity) getActivity()).applyOrientation(true);
            // Paired with clearFlags in releaseScreenOn, which every stop, error and finished
            // path reaches.
            getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    private void releaseScreenOn() {
        // Clearing fingerOn here means the next FINGER_ON after any stop or error restarts the
        // sweep animation.
        this.fingerOn = false;
        if (getActivity() != null && (getActivity() instanceof MainActivity)) {
            ((MainActivity) getActivity()).applyOrientation(false);
            getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }
    }

    @Override
    public void onSessionStarted(boolean torchOn) {
        Logger.getLogger("example.heartrate").debug("MainActivity::SessionStarted::TorchOn:" + torchOn);
        // With the torch off, the no-torch dialog appears at most once, because noTorchDialogShown
        // is set right after showing it. With the torch on nothing happens.
        if (!torchOn) {
            if (PreferencesHolder.sessionPreferences == null) {
                PreferencesHolder.sessionPreferences = new SessionPreferences();
            }
            SessionPreferences sessionPreferences = PreferencesHolder.sessionPreferences;
            if (!sessionPreferences.noTorchDialogShown.get().booleanValue()) {
                ConfirmDialog noTorchDialog = new ConfirmDialog(getActivity());
                noTorchDialog.configure(getString(R.string.main_dialog_notorch_title), getString(R.string.main_dialog_notorch_msg), getString(R.string.ok), null, new ConfirmDialog.OnPositiveListener() {
                    @Override
                    public void onPositive(ConfirmDialog dialog) {
                        dialog.dialog.dismiss();
                    }
                }, null);
                noTorchDialog.dialog.show();
                sessionPreferences.noTorchDialogShown.set(Boolean.valueOf(true));
            }
        }
    }

    @Override
    public void onSessionStopped(final HeartRateTypes heartRateTypes) {
        this.beatHint.setText(R.string.finished);
        Logger.getLogger("example.heartrate").debug("MainActivity::stopSession");
        HrMeasurementViewModel.resetInstance();
        HrMeasurementViewModel measurement = HrMeasurementViewModel.getInstance();
        // A null result still resets the measurement and marks it as not connected.
        if (heartRateTypes != null) {
            measurement.bpm.set(Integer.valueOf(heartRateTypes.bpm));
            measurement.timestamp.set(Long.valueOf(heartRateTypes.timestamp));
            measurement.isConnected.set(Boolean.valueOf(true));
            measurement.frameRate.set(Integer.valueOf(heartRateTypes.frameRate));
            measurement.isTorchOn.set(Boolean.valueOf(heartRateTypes.torchOn));
            measurement.previewSize.set(heartRateTypes.previewSize);
            measurement.isFrontCam.set(Boolean.valueOf(heartRateTypes.frontCamera));
            measurement.duration.set(Long.valueOf(heartRateTypes.duration));
        } else {
            measurement.isConnected.set(Boolean.valueOf(false));
        }
        if (PreferencesHolder.sessionPreferences == null) {
            PreferencesHolder.sessionPreferences = new SessionPreferences();
        }
        SessionPreferences sessionPreferences = PreferencesHolder.sessionPreferences;
        // Counts sessions per calendar day. With lastSessionDay earlier today and sessionsToday 2,
        // this makes 3. With lastSessionDay on an earlier day, it stores now and restarts at 1.
        // canStartSession reads both values to limit free use.
        if (DateUtils.isToday(sessionPreferences.lastSessionDay.get().longValue())) {
            sessionPreferences.sessionsToday.set(Integer.valueOf(sessionPreferences.sessionsToday.get().intValue() + 1));
        } else {
            sessionPreferences.lastSessionDay.set(Long.valueOf(System.currentTimeMillis()));
            sessionPreferences.sessionsToday.set(Integer.valueOf(1));
        }
        Logger.getLogger("MainFragment").info("SessionsPerDay:" + sessionPreferences.sessionsToday.get());
        this.progressView.indeterminate = false;
        // Fills the ring from its current angle to a full circle in 600 ms before the detail
        // screen opens.
        this.progressView.animateAngle(this.progressView.currentAngle, 360.0f, 600, false, false);
        // The no-argument Handler binds to the calling thread's Looper, so this callback must
        // arrive on a thread that has one. After 1200 ms it opens the detail screen with editing
        // allowed under request code 101, then releases the screen-on flag. If the activity is
        // gone or finishing, neither happens.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Activity activity = MainFragment.this.getActivity();
                if (activity != null && !activity.isFinishing()) {
                    Intent intent = new Intent(activity, MeasurementDetailActivity.class);
                    intent.putExtra("allowEdit", true);
                    MainFragment.this.startActivityForResult(intent, 101);
                    MainFragment.this.releaseScreenOn();
                }
            }
        }.sendEmptyMessageDelayed(0, 1200);
    }

    @Override
    public void onError() {
        this.beatHint.setText(R.string.measurement_failed);
        this.progressView.indeterminate = false;
        // Empties the ring from wherever it stood over 500 ms.
        this.progressView.animateAngle(this.progressView.currentAngle, 0.0f, 500, false, false);
        this.beatValueView.setValue(0);
        releaseScreenOn();
        // Posting through a Handler defers the failure screen until after this callback returns.
        // The launch is skipped if the fragment has been detached by then.
        new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (MainFragment.this.getActivity() != null) {
                    MainFragment.this.startActivity(new Intent(MainFragment.this.getActivity(), MeasurementFailedActivity.class));
                }
            }
        }.sendEmptyMessage(0);
    }

    @Override
    public void onMeasurementError(MeasurementError error) {
        // Every error releases the screen-on flag. Only CAMERA_HARDWARE shows a dialog and resets
        // the hint; other reasons leave the UI as it is.
        releaseScreenOn();
        if (error.reason == MeasurementError.Reason.CAMERA_HARDWARE) {
            Activity activity = getActivity();
            Dialog cameraErrorDialog = DialogUtils.createSimpleDialog(getActivity(), R.string.measurement_failed, R.string.camera_in_use, R.string.ok);
            // The dialog is shown only when DialogUtils built one and the activity is not
            // finishing.
            if (!(cameraErrorDialog == null || activity.isFinishing())) {
                cameraErrorDialog.show();
            }
            this.beatHint.setText(R.string.touch_to_start);
        }
    }

    public final void stopMeasuring() {
        // The measurer is reset and released only while running; an idle measurer is left
        // untouched.
        if (this.heartRateMeasurer != null && this.heartRateMeasurer.isRunning) {
            this.heartRateMeasurer.reset();
            this.heartRateMeasurer.release();
        }
        // fragmentView is non-null only after onCreateView. A call from setUserVisibleHint before
        // the view exists therefore skips the bound views and only releases the screen flag.
        if (this.fragmentView != null) {
            this.beatHint.setText(R.string.touch_to_start);
            this.progressView.indeterminate = false;
            this.progressView.animateAngle(this.progressView.currentAngle, 0.0f, 500, false, false);
            this.beatValueView.setValue(0);
        }
        releaseScreenOn();
    }

    @Override
    public void onGraphStart() {
        // Each graph callback first checks shouldHideBeatGraph, so no data or redraws go to a
        // hidden graph. Here the graph is cleared, marked running and its updater posted to the
        // view's queue.
        if (!shouldHideBeatGraph()) {
            this.beatGraphView.reset();
            this.beatGraphView.running = true;
            this.beatGraphView.post(this.beatGraphView.updater);
        }
    }

    @Override
    public void onGraphData(float[] xData, float[] yData) {
        if (!shouldHideBeatGraph()) {
            // Both arrays are kept by reference on the view.
            this.beatGraphView.xValues = xData;
            this.beatGraphView.yValues = yData;
        }
    }

    @Override
    public void updateGraphVisibility() {
        shouldHideBeatGraph();
    }

    @Override
    public void onGraphUpdate() {
        if (!shouldHideBeatGraph()) {
            // Clears running and schedules a redraw. postInvalidateOnAnimation exists only from
            // Jelly Bean, so older versions use postInvalidate.
            this.beatGraphView.running = false;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                this.beatGraphView.postInvalidate();
            } else {
                this.beatGraphView.postInvalidateOnAnimation();
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Becoming invisible stops any running measurement; becoming visible does not start one.
        if (!isVisibleToUser) {
            stopMeasuring();
        }
    }

    @Override
    public boolean canStartSession() {
        // Purchased or pro builds may always start. For free use, a start is allowed when no
        // session was counted today or fewer than 3 were. With sessionsToday 2 today it returns
        // true; with 3 it shows the upgrade dialog and returns false. The limit lifts once the day
        // changes.
        if (PurchaseHelper.isPurchased() || ProjectConfiguration.getInstance().isPro()) {
            getActivity();
            Logger.getLogger("example.heartrate").info("MainActivity::startSession");
            return true;
        }
        if (PreferencesHolder.sessionPreferences == null) {
            PreferencesHolder.sessionPreferences = new SessionPreferences();
        }
        SessionPreferences sessionPreferences = PreferencesHolder.sessionPreferences;
        if (!DateUtils.isToday(sessionPreferences.lastSessionDay.get().longValue()) || sessionPreferences.sessionsToday.get().intValue() < 3) {
            getActivity();
            Logger.getLogger("example.heartrate").info("MainActivity::startSession");
            return true;
        }
        Activity activity = getActivity();
        // The positive answer opens the pro page; either answer dismisses the dialog. It is shown
        // only when built and while the activity is not finishing.
        Dialog createYesNoDialog = DialogUtils.createYesNoDialog(getActivity(), R.string.main_dialog_profeature_sessions_title, R.string.main_dialog_profeature_sessions_msg, new ConfirmDialog.OnPositiveListener() {
            @Override
            public void onPositive(ConfirmDialog dialog) {
                dialog.dialog.dismiss();
                HeartRateHelper.openProPage(MainFragment.this.getActivity());
            }
        }, new ConfirmDialog.OnNegativeListener() {
            @Override
            public void onNegative(ConfirmDialog dialog) {
                dialog.dialog.dismiss();
            }
        });
        if (createYesNoDialog != null && !activity.isFinishing()) {
            createYesNoDialog.show();
        }
        return false;
    }

    @Override
    public void onSessionStateChanged(MeasurementListener.State state) {
        AdjustSessionTracker instance;
        switch (state) {
            case INIT:
                // INIT opens a fresh tracker session with startTime -1, and resets ring, value and
                // hint for the new measurement.
                if (AdjustSessionTracker.instance == null) {
                    AdjustSessionTracker.instance = new AdjustSessionTracker();
                }
                instance = AdjustSessionTracker.instance;
                instance.sessionOpen = true;
                instance.initializing = true;
                instance.startTime = -1;
                this.progressView.indeterminate = false;
                this.progressView.animateAngle(360.0f, 0.0f, 800, false, true);
                this.beatValueView.setValue(0);
                this.beatHint.setText("");
                return;
            case ERROR:
                this.progressView.indeterminate = false;
                this.progressView.animateAngle(this.progressView.currentAngle, 0.0f, 500, false, false);
                this.beatValueView.setValue(0);
                return;
            case COMPLETED:
                // COMPLETED does nothing unless app session tracking is enabled. Without an
                // adjustToken it only logs a warning.
                if (ProjectConfiguration.getInstance().isAppSessionTrackingEnabled()) {
                    if (AdjustSessionTracker.instance == null) {
                        AdjustSessionTracker.instance = new AdjustSessionTracker();
                    }
                    AdjustSessionTracker tracker = AdjustSessionTracker.instance;
                    if (tracker.adjustToken != null) {
                        tracker.sessionOpen = false;
                        // A pending AppSession is sent first and clears coreActivityTracked, so
                        // the same call goes on to send a CoreActivity for the new app session.
                        if (tracker.appSessionPending) {
                            tracker.track("AppSession", AdjustSessionTracker.buildParams(tracker.adjustToken));
                            tracker.appSessionPending = false;
                            tracker.appSessionSent = true;
                            tracker.coreActivityTracked = false;
                        }
                        // After that, later COMPLETED states only log here until another
                        // AppSession clears the flag.
                        if (tracker.coreActivityTracked) {
                            Logger.getLogger("AdjustTracker").debug("No CoreActivity tracked: Session has already a CoreActivity");
                            return;
                        }
                        // the activity duration check never applies here
                        if (!(Long.MAX_VALUE < -1L && -1L != -1L)) {
                            tracker.track("CoreActivity", AdjustSessionTracker.buildParams(tracker.adjustToken));
                            tracker.coreActivityTracked = true;
                            return;
                        }
                        Logger.getLogger("AdjustTracker").debug("No CoreActivity tracked: Activity too short");
                        return;
                    }
                    Logger.getLogger("AdjustTracker").warn("AdjustTracker not initialized");
                    return;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public void onHeartRateStateChanged(MeasurementListener.State state) {
        switch (state) {
            // These three states leave the UI unchanged here.
            case INIT:
            case ERROR:
            case COMPLETED:
                return;
            case VALID_HEART_RATE:
                this.beatHint.setText(R.string.hr_hint_valid);
                return;
            case FINGER_OFF:
                // Finger off empties the ring over 500 ms, zeros the value and clears fingerOn so
                // the next contact restarts the sweep.
                this.fingerOn = false;
                this.progressView.indeterminate = false;
                this.progressView.animateAngle(this.progressView.currentAngle, 0.0f, 500, false, false);
                this.beatValueView.setValue(0);
                this.beatHint.setText(R.string.hr_hint_off);
                return;
            case FINGER_ON:
                if (!this.fingerOn) {
                    // Switches the ring to indeterminate mode from angle 0 with fixed sweep
                    // settings, then starts its animation.
                    this.progressView.indeterminate = true;
                    this.progressView.currentAngle = 0.0f;
                    this.progressView.invalidate();
                    this.progressView.sweepStart = 0.0f;
                    this.progressView.sweepSpeed = 0.7f;
                    this.progressView.sweepStep = 0.17f;
                    this.progressView.sweepOffset = 0.0f;
                    this.progressView.sweepProgress = 0.0f;
                    this.progressView.startAnimating();
                    this.fingerOn = true;
                }
                this.beatHint.setText(R.string.hr_hint_on);
                return;
            default:
        }
    }

    @Override
    public void onHeartRate(int bpm) {
        this.beatValueView.setValue(bpm);
    }

    @Override
    public void onBeat() {
        // No beep is tried when sound setup failed. Otherwise each beat with beeping enabled plays
        // on a new thread.
        if (this.soundPool != null) {
            if (PreferencesHolder.sessionPreferences == null) {
                PreferencesHolder.sessionPreferences = new SessionPreferences();
            }
            if (PreferencesHolder.sessionPreferences.beepEnabled.get().booleanValue()) {
                new Thread() {
                    @Override
                    public void run() {
                        float ringVolume = MainFragment.this.audioManager.getStreamVolume(AudioManager.STREAM_RING);
                        float musicVolume = MainFragment.this.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        // If either the ring or the music stream is at 0, the beep is muted.
                        // Otherwise the volume is 1 − log 10 / log 100 = 1 − 0.5 = 0.5 on both
                        // channels, whatever the actual levels are.
                        if (ringVolume <= 0.0f || musicVolume <= 0.0f) {
                            MainFragment.this.beepVolume = 0.0f;
                        } else {
                            MainFragment.this.beepVolume = (float) (1.0d - (Math.log(10.0d) / Math.log(100.0d)));
                        }
                        // Plays the sample stored under key 1 with priority 1, no loop (0) and
                        // normal rate 1.0.
                        MainFragment.this.soundPool.play(MainFragment.this.soundIds.get(Integer.valueOf(1)).intValue(), MainFragment.this.beepVolume, MainFragment.this.beepVolume, 1, 0, 1.0f);
                    }
                }.start();
            }
        }
        // Pivots at the center so the pulse scales around the middle. The scale is reset to 1 and
        // any running pulse is cancelled, so overlapping beats don't compound.
        this.beatHeartView.setPivotX(this.beatHeartView.getWidth() / 2.0f);
        this.beatHeartView.setPivotY(this.beatHeartView.getHeight() / 2.0f);
        this.beatHeartView.setScaleX(1.0f);
        this.beatHeartView.setScaleY(1.0f);
        if (this.beatAnimator != null) {
            this.beatAnimator.cancel();
        }
        // CycleInterpolator(1) runs one sine period over 420 ms, so the scale goes 1 → 1.2 → 1 →
        // 0.8 → 1 and ends where it started.
        this.beatAnimator = this.beatHeartView.animate().scaleX(1.2f).scaleY(1.2f).setDuration(420).setInterpolator(new CycleInterpolator(1.0f));
    }

    @Override
    public void onQualityChanged(float signalQuality) {
        this.progressView.setQuality(signalQuality);
    }

    @Override
    public void onVibrate() {
        if (this.vibrator != null) {
            // The pattern is no delay, then 50 ms of vibration; repeat index -1 plays it once.
            this.vibrator.vibrate(new long[]{0, 50}, -1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only request 101, the detail screen opened from onSessionStopped, is handled.
        if (101 == requestCode) {
            // RESULT_CANCELED clears the measurement that was filled from the finished session.
            if (resultCode == Activity.RESULT_CANCELED) {
                HrMeasurementViewModel.resetInstance();
                Logger.getLogger("example.heartrate").debug("MainActivity::deleteLastSession");
                return;
            }
            Logger.getLogger("example.heartrate").debug("MainActivity::updateLastMeasurement");
            // Result code 2 bumps notLoggedOnCount, and every fifth time (5, 10, 15…) a dialog
            // offers to go to StartActivity. A stored 4 becomes 5 and shows the dialog; 5 becomes
            // 6 and does not.
            if (resultCode == 2) {
                if (PreferencesHolder.sessionPreferences == null) {
                    PreferencesHolder.sessionPreferences = new SessionPreferences();
                }
                int notLoggedOnCount = PreferencesHolder.sessionPreferences.notLoggedOnCount.get().intValue() + 1;
                if (PreferencesHolder.sessionPreferences == null) {
                    PreferencesHolder.sessionPreferences = new SessionPreferences();
                }
                PreferencesHolder.sessionPreferences.notLoggedOnCount.set(Integer.valueOf(notLoggedOnCount));
                if (notLoggedOnCount % 5 == 0) {
                    Activity activity = getActivity();
                    Dialog loginDialog = DialogUtils.createYesNoDialog(getActivity(), R.string.main_dialog_notloggedon_title, R.string.main_dialog_notloggedon_msg, new ConfirmDialog.OnPositiveListener() {
                        @Override
                        public void onPositive(ConfirmDialog dialog) {
                            Activity activity = MainFragment.this.getActivity();
                            Intent intent = new Intent(activity, StartActivity.class);
                            // These flags clear the current task and start StartActivity in a
                            // fresh one.
                            intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                            activity.startActivity(intent);
                            dialog.dialog.dismiss();
                        }
                    }, new ConfirmDialog.OnNegativeListener() {
                        @Override
                        public void onNegative(ConfirmDialog dialog) {
                            dialog.dialog.dismiss();
                        }
                    });
                    if (loginDialog != null && !activity.isFinishing()) {
                        loginDialog.show();
                    }
                }
            }
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        final Context context = getActivity();
        // Queries the provider's content URI with no projection, selection or sort order, and
        // "lastMeasurement" as the single selection argument.
        return new CursorLoader(context, HrContentProvider.CONTENT_URI, null, null, new String[]{"lastMeasurement"}, null) {
            @Override
            public Cursor loadInBackground() {
                CustomStatsCursor customStatsCursor = new CustomStatsCursor(super.loadInBackground());
                // Runs on the loader thread. The bpm scale for CUSTOM is read here, and its
                // entries 0 and 3 become the low and high values used when binding.
                int[] bpmScale = HeartRateDataManager.getInstance(getContext()).getBpmScale(HeartRateTypes.MeasurementType.CUSTOM);
                customStatsCursor.lowValue = bpmScale[0];
                customStatsCursor.highValue = bpmScale[3];
                return customStatsCursor;
            }
        };
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor cursor) {
        if (cursor instanceof CustomStatsCursor) {
            CustomStatsCursor customStatsCursor = (CustomStatsCursor) cursor;
            Cursor wrappedCursor = customStatsCursor.getWrappedCursor();
            if (this.footerContainer != null) {
                // With no row or a null cursor, the footer turns INVISIBLE, which keeps its space
                // in the layout, and lastMeasurementId keeps its earlier value.
                if (wrappedCursor == null || !wrappedCursor.moveToFirst()) {
                    this.footerContainer.setVisibility(View.INVISIBLE);
                    return;
                }
                this.lastMeasurementId = wrappedCursor.getInt(wrappedCursor.getColumnIndex("_ID"));
                // Reuses a MeasurementViewHolder already set as the footer's tag, otherwise builds
                // a new one.
                MeasurementViewHolder measurementViewHolder = this.footerContainer.getTag() instanceof MeasurementViewHolder ? (MeasurementViewHolder) this.footerContainer.getTag() : new MeasurementViewHolder(this.footerContainer);
                this.footerContainer.setVisibility(View.VISIBLE);
                measurementViewHolder.bind(getActivity(), DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT), customStatsCursor.lowValue, customStatsCursor.highValue, wrappedCursor);
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }

    @Optional
    @OnClick({R.id.fragment_main_last_measurement})
    protected void onLastMeasurementClicked() {
        if (this.heartRateMeasurer != null && !this.heartRateMeasurer.isRunning) {
            Intent intent = new Intent(getActivity(), MeasurementDetailActivity.class);
            intent.putExtra("allowEdit", false);
            intent.putExtra("measurementId", this.lastMeasurementId);
            startActivity(intent);
        }
    }
}
