/*
 * Process-wide state of one heart-rate measurement, held as bindable Observable values that a UI
 * can bind to and that code reads and sets. getInstance lazily creates one shared object.
 * resetInstance swaps in a fresh object but keeps activity, temperature, latitude and longitude.
 * setScale fills the three scale strings according to the measurement type, and reads string
 * resources from activity in the CUSTOM case.
 */
package app.ui;

import android.app.Activity;
import android.graphics.Point;

import com.dradatro.android.heartrate.lite.R;

import gueei.binding.Observable;

public class HrMeasurementViewModel {
    /**
     * Shared object, created lazily by getInstance and replaced by resetInstance.
     */
    private static HrMeasurementViewModel instance;
    /**
     * setScale reads string resources from this field, and resetInstance copies it into the new
     * object.
     */
    public Activity activity;
    /**
     * Starts at -300.0f; resetInstance keeps whatever value it holds.
     */
    public final Observable<Float> temperature = new Observable<>(Float.class, Float.valueOf(-300.0f));
    public final Observable<HeartRateTypes.MeasurementType> measurementType = new Observable<>(HeartRateTypes.MeasurementType.class, HeartRateTypes.MeasurementType.REST);
    // Truncates the stored value to whole seconds.
    public final Observable<Long> timestamp = new Observable(Long.class, 0L) {
        @Override
        public final Object get() {
            Long millis = (Long) super.get();
            if (millis != null) {
                return Long.valueOf((millis.longValue() / 1000) * 1000);
            }
            return millis;
        }
    };
    public final Observable<Integer> feelingId = new Observable<>(Integer.class, 0);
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
    public final Observable<Boolean> isTorchOn = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isMetric = new Observable<>(Boolean.class, Boolean.TRUE);
    public final Observable<Boolean> isMuted = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isOnline = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isSharedFb = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isRefreshing = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isSharedTwitter = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isSelected = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isSharedGplus = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Boolean> isFrontCam = new Observable<>(Boolean.class, Boolean.TRUE);
    public final Observable<Boolean> isWarning = new Observable<>(Boolean.class, Boolean.FALSE);
    public final Observable<Integer> bpm = new Observable<>(Integer.class, -1);
    public final Observable<Long> serverSessionId = new Observable<>(Long.class, 0L);
    public final Observable<Long> serverUpdatedAt = new Observable<>(Long.class, 0L);
    public final Observable<Double> latitude = new Observable<>(Double.class, Double.valueOf(0.0d));
    public final Observable<Double> longitude = new Observable<>(Double.class, Double.valueOf(0.0d));
    /**
     * Starts with no size until something sets it.
     */
    public final Observable<Point> previewSize = new Observable<>(Point.class, null);
    public final Observable<String> scaleGreen = new Observable<>(String.class);
    public final Observable<String> scaleRed = new Observable<>(String.class);
    public final Observable<String> scaleYellow = new Observable<>(String.class);
    public final Observable<Long> duration = new Observable<>(Long.class, 0L);
    public final Observable<CharSequence> note = new Observable<>(CharSequence.class, "");
    public final Observable<Integer> frameRate = new Observable<>(Integer.class, -1);
    public final Observable<CharSequence> unitLabel = new Observable<>(CharSequence.class, null);
    public final Observable<Boolean> isImperial = new Observable<>(Boolean.class, Boolean.TRUE);
    public final Observable<Integer> id = new Observable<>(Integer.class, -1);

    public static HrMeasurementViewModel getInstance() {
        // The outer check skips the lock once the instance exists. The inner check, made under the
        // class lock, stops two racing threads from both creating one.
        if (instance == null) {
            synchronized (HrMeasurementViewModel.class) {
                if (instance == null) {
                    instance = new HrMeasurementViewModel();
                }
            }
        }
        return instance;
    }

    // Recreates the instance, carrying over the activity, temperature and location.
    public static void resetInstance() {
        // Needs an existing instance, because its fields are read here. The values are copied out
        // first because the old object is dropped next.
        Activity activity = instance.activity;
        float temperature = instance.temperature.get().floatValue();
        double latitude = instance.latitude.get().doubleValue();
        double longitude = instance.longitude.get().doubleValue();
        // Clearing the field makes getInstance build a new object with every Observable back at
        // its starting value. Values set on the new object don't reach anything still holding the
        // old object's Observables.
        instance = null;
        instance = getInstance();
        instance.activity = activity;
        instance.temperature.set(Float.valueOf(temperature));
        instance.latitude.set(Double.valueOf(latitude));
        instance.longitude.set(Double.valueOf(longitude));
    }

    public void setScale(int[] scaleValues) {
        // CUSTOM needs activity to be set; every other mode needs at least four entries in scaleValues.
        if (this.measurementType.get() == HeartRateTypes.MeasurementType.CUSTOM) {
            // The custom scale shows localized labels instead of numbers.
            this.scaleGreen.set(this.activity.getString(R.string.detail_activity_scale_green));
            this.scaleRed.set(this.activity.getString(R.string.detail_activity_scale_red));
            this.scaleYellow.set(this.activity.getString(R.string.detail_activity_scale_yellow));
            this.isCustomScale.set(Boolean.TRUE);
            return;
        }
        // Example: scaleValues {60, 70, 80, 90} gives green "60", red "90" and an empty yellow;
        // entries 1 and 2 are not read.
        this.isCustomScale.set(Boolean.FALSE);
        this.scaleGreen.set(String.valueOf(scaleValues[0]));
        this.scaleRed.set(String.valueOf(scaleValues[3]));
        this.scaleYellow.set("");
    }
}
