package com.dradatro.android.heartrate.fragments;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.TextView;

import com.dradatro.android.backend.BackendServer;
import com.dradatro.android.common.util.webservice.RequestFactory;
import com.dradatro.android.heartrate.activities.MainActivity;
import com.dradatro.android.heartrate.activities.MeasurementDetailActivity;
import com.dradatro.android.heartrate.provider.HrContentProvider;
import com.dradatro.android.webservice.RequestExecutor;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import app.ui.CrossPromoHolder;
import app.ui.HeartRateDataManager;
import app.ui.HeartRateTypes;
import app.ui.HrMeasurementViewModel;
import app.ui.PreferencesHolder;
import app.ui.SessionPreferences;
import app.ui.UserSession;
import at.dradatro.server.comm.resources.data.user.UserData;

import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the measure and detail screen tests: a backend replacement, a phone with a back camera,
 * settings of the test's own, and ways to drive the screens.
 */
public abstract class MeasureScreens {
    protected static final String EMAIL = "ann@example.com";
    protected static final int YES = DialogInterface.BUTTON_POSITIVE;
    protected BackendServer backend;
    protected ActivityController<MainActivity> controller;
    protected MainActivity main;
    protected MainFragment measure;
    private final byte[] frame = new byte[320 * 240 * 3 / 2];

    @Before
    public void setUp() throws Exception {
        // The app stamps days with the device's time, which the framework's clock here lags.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        // Kept in static holders, these would still hold the settings of an earlier test.
        PreferencesHolder.sessionPreferences = new SessionPreferences();
        PreferencesHolder.sessionPreferences.introShown.set(true);
        // ButterKnife re-enables clicks from a posted runnable, which an earlier test may have left.
        java.lang.reflect.Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        CrossPromoHolder.crossPromoConfig = null;
        ShadowCamera.clearCameraInfo();
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
        backend = BackendServer.start();
    }

    @After
    public void tearDown() {
        UserSession.getInstance().logout();
        EventBus.getDefault().removeAllStickyEvents();
        backend.stop();
    }

    protected static SessionPreferences preferences() {
        return PreferencesHolder.sessionPreferences;
    }

    protected static void allowCamera() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
    }

    /** The app's main screen, which opens on the measure screen. */
    protected void openMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle();
        measure = (MainFragment) main.getCurrentDrawerFragment();
    }

    protected void tapCircle() {
        measure.progressView.performClick();
        idle();
    }

    /**
     * Frames at 30 per second of a red lit fingertip whose brightness drops with each beat at that
     * rate, while the measurement runs and until the condition holds (at most a minute).
     */
    protected void feedUntil(BooleanSupplier condition, double bpm) {
        for (int n = 0; n < 1800 && measure.heartRateMeasurer.isRunning && !condition.getAsBoolean(); n++) {
            idleFor(33);
            double beat = Math.sin(2 * Math.PI * bpm / 60000 * SystemClock.elapsedRealtime());
            Arrays.fill(frame, 0, 320 * 240, (byte) Math.round(80 + 3 * beat));
            for (int i = 320 * 240; i < frame.length; i += 2) {
                frame[i] = (byte) 214;
                frame[i + 1] = (byte) 94;
            }
            shadowOf(measure.heartRateMeasurer.camera).invokePreviewCallback(frame);
        }
    }

    /** The end of a measurement as the measurer tells it, and the review it opens. */
    protected ShadowActivity.IntentForResult measured(int bpm) {
        HeartRateTypes result = new HeartRateTypes();
        result.bpm = bpm;
        result.timestamp = System.currentTimeMillis();
        result.duration = 15000;
        measure.onSessionStopped(result);
        idleFor(1200);
        return shadowOf(main).getNextStartedActivityForResult();
    }

    /** The detail screen as that intent opens it. */
    protected static MeasurementDetailActivity review(Intent intent) {
        MeasurementDetailActivity detail = Robolectric.buildActivity(MeasurementDetailActivity.class, intent).setup().get();
        idle();
        return detail;
    }

    /** The read-only page of a stored measurement, opened as the footer and the history do. */
    protected static MeasurementDetailActivity view(int id) {
        return review(new Intent(RuntimeEnvironment.getApplication(), MeasurementDetailActivity.class)
            .putExtra("allowEdit", false).putExtra("measurementId", id));
    }

    /** Stores a measurement as the review does; its id. */
    protected static int store(int bpm, HeartRateTypes.MeasurementType type, int feeling, String note) {
        HrMeasurementViewModel measurement = new HrMeasurementViewModel();
        measurement.bpm.set(bpm);
        measurement.measurementType.set(type);
        measurement.feelingId.set(feeling);
        measurement.note.set(note);
        measurement.timestamp.set(System.currentTimeMillis());
        return (int) ContentUris.parseId(HeartRateDataManager.getInstance(RuntimeEnvironment.getApplication()).insertSession(measurement));
    }

    /** The stored row of that id; null when there is none. */
    protected static ContentValues row(int id) {
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(HrContentProvider.SESSIONS_URI, null, "_ID=" + id, null, null)) {
            if (!cursor.moveToFirst()) {
                return null;
            }
            ContentValues row = new ContentValues();
            DatabaseUtils.cursorRowToContentValues(cursor, row);
            return row;
        }
    }

    /** A user of the backend, logged in as the login screen leaves it. */
    protected void logIn() {
        backend.register(EMAIL, "secret1", "Ann");
        UserSession.getInstance().login(UserSession.LOGIN_TYPE_DRADATRO, new Gson().fromJson(backend.user(EMAIL), UserData.class), false);
        RequestExecutor.setUserCredentials(RequestFactory.createLoginRequest(EMAIL, "secret1"));
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Presses a button of the dialog shown last and returns its title. */
    protected static String answer(int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        String title = shadowOf(dialog).getTitle().toString();
        dialog.getButton(button).performClick();
        idle();
        return title;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main thread until the condition holds (answers come from other threads). */
    protected static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
            idleFor(100);
        }
    }
}
