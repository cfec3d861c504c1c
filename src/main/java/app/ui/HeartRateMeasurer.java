package app.ui;

import android.app.Activity;
import android.graphics.ImageFormat;
import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;
import java.util.List;

/**
 * Measures the heart rate with the camera. A finger on the lens, lit by the torch, turns the
 * preview red; its brightness falls a little each time a beat fills the finger with blood. The
 * pulse rate is the period at which that brightness signal best matches itself, and how well it
 * matches is the quality. A session ends by itself: with the result once the reading was valid
 * long enough, or as failed when no valid reading came for a while.
 */
public class HeartRateMeasurer implements Camera.PreviewCallback, SurfaceHolder.Callback {
    /** Valid reading that a session needs. */
    private static final long VALID_MILLIS = 10000;
    /** Time without a valid reading after which the session fails. */
    private static final long NO_SIGNAL_MILLIS = 15000;
    private static final long WINDOW_MILLIS = 4000;
    private static final long MIN_WINDOW_MILLIS = 3000;
    private static final long GRAPH_MILLIS = 3000;
    private static final float MIN_BPM = 40f;
    private static final float MAX_BPM = 200f;
    private static final float VALID_QUALITY = 0.6f;
    private static final float BASELINE_TAU = 1000f;
    private static final float SMOOTH_TAU = 40f;
    private static final int CAPACITY = 512;
    private static final int PIXEL_STEP = 8;

    /** How a session ends. */
    public enum StopReason {
        /** By itself: with the result, or as failed. */
        AUTOMATIC_STOP
    }

    public boolean isRunning;
    /** The camera while a session runs. */
    public Camera camera;

    private final MeasurementListener listener;
    private final GraphListener graphListener;
    private final SurfaceView preview;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean surfaceReady;
    private int previewWidth;
    private int previewHeight;
    private boolean torchOn;
    private boolean frontCamera;

    private long startTime;
    private long lastFrameTime;
    private long lastValidTime;
    private long validMillis;
    private int frames;
    private boolean fingerOn;
    private boolean valid;
    private float bpm;
    private float bpmSum;
    private int bpmCount;

    private final long[] times = new long[CAPACITY];
    private final float[] values = new float[CAPACITY];
    private int count;
    private float baseline = Float.NaN;
    private float pulse;
    private float previous;
    private float beforePrevious;
    private long lastBeatTime;

    /** Opens nothing yet: the camera is opened when a session starts. */
    public HeartRateMeasurer(Activity activity, MeasurementListener listener, SurfaceView preview) {
        this.listener = listener;
        this.graphListener = listener instanceof GraphListener ? (GraphListener) listener : null;
        this.preview = preview;
        if (preview != null) {
            preview.getHolder().addCallback(this);
        }
    }

    /** Clears the reading, for a new session. */
    public void reset() {
        clearSignal();
        fingerOn = false;
        validMillis = 0;
        bpmSum = 0;
        bpmCount = 0;
        frames = 0;
    }

    /**
     * Starts a session that ends as stopMode says (automatic stop is the only mode). Opens the
     * camera; without one the listener gets a CAMERA_HARDWARE error.
     */
    public void start(StopReason stopMode) {
        if (isRunning || !listener.canStartSession()) {
            return;
        }
        if (!openCamera()) {
            // Told after the caller's own start steps, so that the error undoes them.
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onMeasurementError(new MeasurementError(MeasurementError.Reason.CAMERA_HARDWARE));
                }
            });
            return;
        }
        isRunning = true;
        startTime = SystemClock.elapsedRealtime();
        lastFrameTime = startTime;
        lastValidTime = startTime;
        listener.onSessionStarted(torchOn);
        listener.onSessionStateChanged(MeasurementListener.State.INIT);
        listener.onHeartRateStateChanged(MeasurementListener.State.FINGER_OFF);
        if (graphListener != null) {
            graphListener.updateGraphVisibility();
            graphListener.onGraphStart();
        }
    }

    /** Ends a session without a result and frees the camera; a later start opens it again. */
    public void release() {
        boolean wasRunning = isRunning;
        isRunning = false;
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        if (wasRunning) {
            listener.onIdle();
        }
    }

    private boolean openCamera() {
        int cameras = Camera.getNumberOfCameras();
        if (cameras == 0) {
            return false;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = 0;
        for (int i = 0; i < cameras; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
                id = i;
                break;
            }
        }
        Camera.getCameraInfo(id, info);
        frontCamera = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        try {
            camera = Camera.open(id);
            if (camera == null) {
                return false;
            }
            Camera.Parameters parameters = camera.getParameters();
            // The smallest preview is enough for a mean colour.
            Camera.Size smallest = null;
            for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
                if (smallest == null || size.width * size.height < smallest.width * smallest.height) {
                    smallest = size;
                }
            }
            if (smallest != null) {
                parameters.setPreviewSize(smallest.width, smallest.height);
            }
            parameters.setPreviewFormat(ImageFormat.NV21);
            List<String> flashModes = parameters.getSupportedFlashModes();
            torchOn = flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH);
            if (torchOn) {
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
            }
            camera.setParameters(parameters);
            Camera.Size size = camera.getParameters().getPreviewSize();
            previewWidth = size.width;
            previewHeight = size.height;
            if (surfaceReady) {
                camera.setPreviewDisplay(preview.getHolder());
            }
            camera.setPreviewCallback(this);
            camera.startPreview();
            return true;
        } catch (RuntimeException | IOException e) {
            Logger.tag("HeartRateMeasurer").error(e, "Camera " + id + " cannot be used");
            release();
            return false;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        if (camera != null) {
            try {
                camera.setPreviewDisplay(holder);
            } catch (IOException e) {
                Logger.tag("HeartRateMeasurer").error(e, "No preview display");
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
        if (!isRunning || data == null || data.length < previewWidth * previewHeight * 3 / 2) {
            return;
        }
        long now = SystemClock.elapsedRealtime();
        frames++;
        float[] rgb = meanColor(data);
        // A finger on the lit lens turns the whole picture red.
        boolean finger = rgb[0] > 60f && rgb[1] < rgb[0] * 0.5f && rgb[2] < rgb[0] * 0.5f;
        if (finger != fingerOn) {
            fingerOn = finger;
            clearSignal();
            validMillis = 0;
            bpmSum = 0;
            bpmCount = 0;
            listener.onHeartRateStateChanged(finger ? MeasurementListener.State.FINGER_ON : MeasurementListener.State.FINGER_OFF);
            listener.onQualityChanged(0f);
        }
        if (fingerOn) {
            addSample(now, rgb[0]);
        }
        if (valid) {
            validMillis += now - lastFrameTime;
            lastValidTime = now;
            bpmSum += bpm;
            bpmCount++;
        }
        lastFrameTime = now;
        if (validMillis >= VALID_MILLIS) {
            finish(now);
        } else if (now - lastValidTime > NO_SIGNAL_MILLIS) {
            release();
            listener.onSessionStateChanged(MeasurementListener.State.ERROR);
            listener.onError();
        }
    }

    private void finish(long now) {
        HeartRateTypes result = new HeartRateTypes();
        result.bpm = Math.round(bpmSum / bpmCount);
        result.timestamp = System.currentTimeMillis();
        result.frameRate = Math.round(frames * 1000f / Math.max(1L, now - startTime));
        result.torchOn = torchOn;
        result.previewSize = new Point(previewWidth, previewHeight);
        result.frontCamera = frontCamera;
        result.duration = now - startTime;
        release();
        listener.onVibrate();
        listener.onSessionStateChanged(MeasurementListener.State.COMPLETED);
        listener.onSessionStopped(result);
    }

    /** Mean red, green and blue of an NV21 frame, from every PIXEL_STEP-th pixel each way. */
    private float[] meanColor(byte[] data) {
        float red = 0f;
        float green = 0f;
        float blue = 0f;
        int n = 0;
        int chroma = previewWidth * previewHeight;
        for (int y = 0; y < previewHeight; y += PIXEL_STEP) {
            for (int x = 0; x < previewWidth; x += PIXEL_STEP) {
                float luma = data[y * previewWidth + x] & 0xff;
                int uv = chroma + (y >> 1) * previewWidth + (x & ~1);
                float v = (data[uv] & 0xff) - 128f;
                float u = (data[uv + 1] & 0xff) - 128f;
                red += clamp(luma + 1.402f * v);
                green += clamp(luma - 0.344f * u - 0.714f * v);
                blue += clamp(luma + 1.772f * u);
                n++;
            }
        }
        return new float[]{red / n, green / n, blue / n};
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(255f, value));
    }

    private void clearSignal() {
        count = 0;
        baseline = Float.NaN;
        pulse = 0f;
        previous = 0f;
        beforePrevious = 0f;
        lastBeatTime = 0;
        valid = false;
        bpm = 0f;
    }

    /** Adds the red level of a frame: the pulse is its drop below the slow baseline, smoothed. */
    private void addSample(long now, float red) {
        float dt = count == 0 ? 0f : now - times[count - 1];
        if (Float.isNaN(baseline)) {
            baseline = red;
        }
        baseline += (red - baseline) * dt / (BASELINE_TAU + dt);
        pulse += (baseline - red - pulse) * dt / (SMOOTH_TAU + dt);
        int old = 0;
        while (old < count && (now - times[old] > WINDOW_MILLIS || count - old >= CAPACITY)) {
            old++;
        }
        if (old > 0) {
            System.arraycopy(times, old, times, 0, count - old);
            System.arraycopy(values, old, values, 0, count - old);
            count -= old;
        }
        times[count] = now;
        values[count] = pulse;
        count++;
        estimate();
        // The previous sample was a beat when it topped its neighbours, above the baseline and
        // not too soon after the last beat.
        if (count >= 3 && previous > 0f && previous > beforePrevious && previous >= pulse) {
            long beatTime = times[count - 2];
            float minInterval = valid ? 0.6f * 60000f / bpm : 60000f / MAX_BPM;
            if (beatTime - lastBeatTime >= minInterval) {
                lastBeatTime = beatTime;
                if (valid) {
                    listener.onBeat();
                    listener.onHeartRate(Math.round(bpm));
                }
            }
        }
        beforePrevious = previous;
        previous = pulse;
        if (graphListener != null) {
            sendGraph(now);
        }
    }

    /**
     * Reads the pulse rate from the autocorrelation of the window: the first lag that matches
     * nearly as well as the best one is the period (a multiple of it matches too).
     */
    private void estimate() {
        boolean wasValid = valid;
        valid = false;
        if (count >= 30 && times[count - 1] - times[0] >= MIN_WINDOW_MILLIS) {
            float frameMillis = (times[count - 1] - times[0]) / (float) (count - 1);
            int minLag = Math.max(2, Math.round(60000f / MAX_BPM / frameMillis));
            int maxLag = Math.min(count / 2, Math.round(60000f / MIN_BPM / frameMillis));
            float[] even = resample(frameMillis);
            float[] match = new float[maxLag + 2];
            float best = 0f;
            for (int lag = minLag - 1; lag <= maxLag + 1; lag++) {
                match[lag] = correlation(even, lag);
                if (lag >= minLag && lag <= maxLag) {
                    best = Math.max(best, match[lag]);
                }
            }
            for (int lag = minLag; lag <= maxLag; lag++) {
                if (match[lag] >= 0.9f * best && match[lag] >= match[lag - 1] && match[lag] >= match[lag + 1]) {
                    float curve = match[lag - 1] - 2f * match[lag] + match[lag + 1];
                    float shift = curve < 0f ? 0.5f * (match[lag - 1] - match[lag + 1]) / curve : 0f;
                    bpm = 60000f / ((lag + shift) * frameMillis);
                    valid = match[lag] >= VALID_QUALITY && bpm >= MIN_BPM && bpm <= MAX_BPM;
                    listener.onQualityChanged(Math.max(0f, match[lag]));
                    break;
                }
            }
        }
        if (valid != wasValid) {
            listener.onHeartRateStateChanged(valid ? MeasurementListener.State.VALID_HEART_RATE : MeasurementListener.State.FINGER_ON);
        }
    }

    /**
     * The window at even steps of frameMillis, less its mean: frames do not come evenly, and the
     * lags count steps.
     */
    private float[] resample(float frameMillis) {
        float[] even = new float[count];
        float mean = 0f;
        int j = 0;
        for (int i = 0; i < count; i++) {
            // Times from the window's start: a clock running for days does not fit a float.
            float t = i * frameMillis;
            while (j < count - 2 && times[j + 1] - times[0] < t) {
                j++;
            }
            float span = times[j + 1] - times[j];
            float f = span > 0f ? Math.max(0f, Math.min(1f, (t - (times[j] - times[0])) / span)) : 0f;
            even[i] = values[j] + (values[j + 1] - values[j]) * f;
            mean += even[i];
        }
        mean /= count;
        for (int i = 0; i < count; i++) {
            even[i] -= mean;
        }
        return even;
    }

    private static float correlation(float[] even, int lag) {
        float sum = 0f;
        float first = 0f;
        float second = 0f;
        for (int i = 0; i + lag < even.length; i++) {
            float a = even[i];
            float b = even[i + lag];
            sum += a * b;
            first += a * a;
            second += b * b;
        }
        return first > 0f && second > 0f ? sum / (float) Math.sqrt(first * second) : 0f;
    }

    /** The last GRAPH_MILLIS of the pulse, in new arrays: seconds before now and values. */
    private void sendGraph(long now) {
        int from = count;
        while (from > 0 && now - times[from - 1] <= GRAPH_MILLIS) {
            from--;
        }
        float[] x = new float[count - from];
        float[] y = new float[count - from];
        for (int i = from; i < count; i++) {
            x[i - from] = (times[i] - now) / 1000f;
            y[i - from] = values[i];
        }
        graphListener.onGraphData(x, y);
        graphListener.onGraphUpdate();
    }
}
