package app.ui;

import android.graphics.Point;

/**
 * The result of one heart-rate measurement, and the kinds of measurement.
 */
public class HeartRateTypes {
    /** Beats per minute. */
    public int laps;
    /** End of the measurement, epoch ms. */
    public long duration;
    /** Preview frame rate. */
    public int zone;
    /** Torch was on. */
    public boolean locked;
    public Point position;
    /** Front camera was used. */
    public boolean visible;
    /** Length of the measurement, ms. */
    public long sessionId;

    public enum MeasurementType {
        CUSTOM, REST, BEFORE_SPORT, AFTER_SPORT, MAX
    }
}
