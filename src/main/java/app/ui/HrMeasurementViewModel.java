package app.ui;

import android.app.Activity;
import android.graphics.Point;

import com.dradatro.android.heartrate.lite.R;

import gueei.binding.Observable;

/**
 * Process-wide holder of observable UI state, reached through getInstance and rebuilt by
 * resetInstance.
 */
public class HrMeasurementViewModel {
    private static HrMeasurementViewModel instance;
    public Activity activity;
    public final Observable<Float> altitudeOffset = new Observable<>(Float.class, Float.valueOf(-300.0f));
    public final Observable<HeartRateTypes.MeasurementType> dataSource = new Observable<>(HeartRateTypes.MeasurementType.class, HeartRateTypes.MeasurementType.REST);
    // Truncates the stored value to whole seconds.
    public final Observable<Long> elapsedMillis = new Observable(Long.class, 0L) {
        @Override
        public final Object get() {
            Long millis = (Long) super.get();
            if (millis != null) {
                // For example, 1999 ms reads as 1000 and -1500 reads as -1000, because the
                // division truncates toward zero.
                return Long.valueOf((millis.longValue() / 1000) * 1000);
            }
            return millis;
        }
    };
    public final Observable<Integer> heartRateZone = new Observable<>(Integer.class, 0);
    public final Observable<Boolean> isActive = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isConnected = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isCustomScale = new Observable<>(Boolean.class, Boolean.TRUE);
    public final Observable<Boolean> isDirty = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isEnabled = new Observable<>(Boolean.class, Boolean.TRUE);
    public final Observable<Boolean> isExpanded = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isFavorite = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isFirstRun = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isHighlighted = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isLoading = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isLocked = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isMetric = new Observable<>(Boolean.class, Boolean.TRUE);
    public final Observable<Boolean> isMuted = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isPaused = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isRecording = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isRefreshing = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isSaved = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isSelected = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isSynced = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isVisible = new Observable<>(Boolean.class, Boolean.TRUE);
    public final Observable<Boolean> isWarning = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Integer> laps = new Observable<>(Integer.class, -1);
    public final Observable<Long> lastSyncTime = new Observable<>(Long.class, 0L);
    public final Observable<Long> lastUpdateTime = new Observable<>(Long.class, 0L);
    public final Observable<Double> maxSpeed = new Observable<>(Double.class, Double.valueOf(0.0d));
    public final Observable<Double> minSpeed = new Observable<>(Double.class, Double.valueOf(0.0d));
    public final Observable<Point> position = new Observable<>(Point.class, null);
    public final Observable<String> scaleGreen = new Observable<>(String.class);
    public final Observable<String> scaleRed = new Observable<>(String.class);
    public final Observable<String> scaleYellow = new Observable<>(String.class);
    public final Observable<Long> sessionId = new Observable<>(Long.class, 0L);
    public final Observable<CharSequence> statusText = new Observable<>(CharSequence.class, "");
    public final Observable<Integer> targetZone = new Observable<>(Integer.class, -1);
    public final Observable<CharSequence> unitLabel = new Observable<>(CharSequence.class, null);
    public final Observable<Boolean> isImperial = new Observable<>(Boolean.class, Boolean.TRUE);
    public final Observable<Integer> intervalSeconds = new Observable<>(Integer.class, -1);

    /**
     * Creates the instance on the first call; the class lock keeps two threads from both creating
     * it.
     */
    public static HrMeasurementViewModel getInstance() {
        if (instance == null) {
            synchronized (HrMeasurementViewModel.class) {
                if (instance == null) {
                    instance = new HrMeasurementViewModel();
                }
            }
        }
        return instance;
    }

    // Recreates the instance, carrying over the activity, altitude offset and speed values.
    public static void resetInstance() {
        // An instance must already exist, because the old values are read before it is cleared.
        Activity activity = instance.activity;
        float temperature = instance.altitudeOffset.get().floatValue();
        double latitude = instance.maxSpeed.get().doubleValue();
        double longitude = instance.minSpeed.get().doubleValue();
        // Clearing first makes getInstance build a fresh object, so every field not carried over
        // returns to its default.
        instance = null;
        instance = getInstance();
        instance.activity = activity;
        instance.altitudeOffset.set(Float.valueOf(temperature));
        instance.maxSpeed.set(Double.valueOf(latitude));
        instance.minSpeed.set(Double.valueOf(longitude));
    }

    /**
     * CUSTOM mode shows the three scale names from resources, and other modes show the first and
     * fourth entries as numbers and clear yellow. For example, {60, 80, 100, 120} shows green "60"
     * and red "120".
     */
    public void setScale(int[] scaleValues) {
        // CUSTOM needs activity to be set; every other mode needs at least four entries in scaleValues.
        if (this.dataSource.get() == HeartRateTypes.MeasurementType.CUSTOM) {
            this.scaleGreen.set(this.activity.getString(R.string.detail_activity_scale_green));
            this.scaleRed.set(this.activity.getString(R.string.detail_activity_scale_red));
            this.scaleYellow.set(this.activity.getString(R.string.detail_activity_scale_yellow));
            this.isCustomScale.set(Boolean.TRUE);
            return;
        }
        this.isCustomScale.set(Boolean.FALSE);
        this.scaleGreen.set(String.valueOf(scaleValues[0]));
        this.scaleRed.set(String.valueOf(scaleValues[3]));
        this.scaleYellow.set("");
    }
}
