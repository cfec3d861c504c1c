/*
 * Sessions are started on a measurer wired to a Recorder that serves as both its measurement and
 * graph listener. Synthetic frames are pushed through the shadow camera's preview callback while
 * the shadow main looper advances simulated time. Each test then checks the recorded state
 * sequence, the callbacks and the final result. setUp clears the shadow camera list, so a test
 * must add a back camera before starting if it needs one.
 */
package app.ui;

import android.app.Activity;
import android.hardware.Camera;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import static app.ui.MeasurementListener.State.COMPLETED;
import static app.ui.MeasurementListener.State.ERROR;
import static app.ui.MeasurementListener.State.FINGER_OFF;
import static app.ui.MeasurementListener.State.FINGER_ON;
import static app.ui.MeasurementListener.State.INIT;
import static app.ui.MeasurementListener.State.VALID_HEART_RATE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The measurer's rules, with preview frames (320x240 NV21) fed through the camera shadow. */
@RunWith(RobolectricTestRunner.class)
public class HeartRateMeasurerTest {
    private final Recorder recorder = new Recorder();
    /**
     * NV21 layout: 320*240 luma bytes followed by interleaved chroma pairs at half resolution,
     * 115200 bytes in all.
     */
    private final byte[] frame = new byte[320 * 240 * 3 / 2];
    private HeartRateMeasurer measurer;

    @Before
    public void setUp() {
        // Camera infos persist in the shadow between tests, so they are cleared here. The
        // no-camera test depends on this.
        ShadowCamera.clearCameraInfo();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        measurer = new HeartRateMeasurer(activity, recorder, new SurfaceView(activity));
    }

    @Test
    public void readsThePulseRateWhileTheFingerStaysOn() {
        addBackCamera();
        measurer.start(HeartRateMeasurer.StopReason.AUTOMATIC_STOP);
        // Finger off 1 s, on 6 s, off 1 s, then on 20 s. The expected states show the finger
        // lifting mid-reading and the second placement running to COMPLETED.
        feed(1000, 0, false);
        feed(6000, 72, true);
        feed(1000, 0, false);
        feed(20000, 72, true);

        assertEquals(Arrays.asList(INIT, FINGER_OFF, FINGER_ON, VALID_HEART_RATE, FINGER_OFF, FINGER_ON, VALID_HEART_RATE, COMPLETED), recorder.states);
        // The final result may be within 2 bpm of 72, and the last live reading within 3.
        assertEquals(72, recorder.result.bpm, 2);
        assertEquals(72, recorder.bpm, 3);
        assertTrue(recorder.beats >= 12);
        assertTrue(recorder.quality > 0.6f);
        assertTrue(recorder.graphPoints > 0);
        assertFalse(measurer.isRunning);
        assertNull(measurer.camera);
    }

    @Test
    public void failsWithoutAPulse() {
        addBackCamera();
        measurer.start(HeartRateMeasurer.StopReason.AUTOMATIC_STOP);
        // A finger is present for 30 s but shows only noise, so the session is expected to end in
        // ERROR with no result.
        feed(30000, 0, true);

        assertEquals(Arrays.asList(INIT, FINGER_OFF, FINGER_ON, ERROR), recorder.states);
        assertEquals(1, recorder.errors);
        assertNull(recorder.result);
        assertEquals(0, recorder.beats);
        assertNull(measurer.camera);
    }

    @Test
    public void reportsTheHardwareWhenThereIsNoCamera() {
        measurer.start(HeartRateMeasurer.StopReason.AUTOMATIC_STOP);
        // Lets whatever start posted to the main thread run, so the error callback arrives before
        // the checks.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(MeasurementError.Reason.CAMERA_HARDWARE, recorder.measurementError.reason);
        assertFalse(measurer.isRunning);
        // No camera means no state callbacks at all, only the measurement error.
        assertTrue(recorder.states.isEmpty());
    }

    private void addBackCamera() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    /**
     * Frames at 30 per second for that long, while the session runs: a red, lit fingertip whose
     * brightness drops with each beat at that rate (no rate: a little noise), or the room.
     */
    private void feed(long millis, double bpm, boolean finger) {
        // A fixed seed makes the noise the same on every run.
        Random noise = new Random(7);
        // Feeding stops as soon as the session ends, so no frame is sent to a released camera.
        for (long t = 0; t < millis && measurer.isRunning; t += 33) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(33));
            // elapsedRealtime follows the looper's simulated clock, so the sine tracks the fed
            // time. At 72 bpm a period is about 833 ms, or some 25 frames.
            double beat = bpm > 0 ? Math.sin(2 * Math.PI * bpm / 60000 * SystemClock.elapsedRealtime()) : noise.nextGaussian() / 2;
            // A finger frame has luma 80 varying by up to 3 with the beat. The room frame is a
            // flat 120.
            int luma = finger ? (int) Math.round(80 + 3 * beat) : 120;
            Arrays.fill(frame, 0, 320 * 240, (byte) luma);
            for (int i = 320 * 240; i < frame.length; i += 2) {
                // 128 is neutral chroma for the room. The finger pair gives the red tint the frame
                // description asks for.
                frame[i] = (byte) (finger ? 214 : 128);
                frame[i + 1] = (byte) (finger ? 94 : 128);
            }
            shadowOf(measurer.camera).invokePreviewCallback(frame);
        }
    }

    /**
     * Session and heart-rate state changes go into one list, so the expected sequences interleave
     * both kinds.
     */
    private static final class Recorder implements MeasurementListener, GraphListener {
        final List<State> states = new ArrayList<>();
        HeartRateTypes result;
        MeasurementError measurementError;
        int errors;
        int beats;
        int bpm;
        float quality;
        int graphPoints;

        @Override public void onStartPending(int code) { }
        @Override public void onIdle() { }
        @Override public boolean canStartSession() { return true; }
        @Override public void onSessionStarted(boolean torchOn) { }
        @Override public void onSessionStateChanged(State state) { states.add(state); }
        @Override public void onHeartRateStateChanged(State state) { states.add(state); }
        @Override public void onHeartRate(int value) { bpm = value; }
        @Override public void onBeat() { beats++; }
        /**
         * Keeps the highest quality reported, not the last one.
         */
        @Override public void onQualityChanged(float value) { quality = Math.max(quality, value); }
        @Override public void onVibrate() { }
        @Override public void onSessionStopped(HeartRateTypes value) { result = value; }
        @Override public void onError() { errors++; }
        @Override public void onMeasurementError(MeasurementError error) { measurementError = error; }
        @Override public void onGraphStart() { }
        /**
         * Holds the point count of the most recent graph update.
         */
        @Override public void onGraphData(float[] xData, float[] yData) { graphPoints = xData.length; }
        @Override public void updateGraphVisibility() { }
        @Override public void onGraphUpdate() { }
    }
}
