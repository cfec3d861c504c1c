package app.ui;

import android.graphics.Point;

/**
 * The result of one heart-rate measurement, and the kinds of measurement.
 */
public class HeartRateTypes {
    /** Beats per minute. */
    public int bpm;
    /** End of the measurement, epoch ms. */
    public long timestamp;
    /** Preview frame rate. */
    public int frameRate;
    /** Torch was on. */
    public boolean torchOn;
    public Point previewSize;
    /** Front camera was used. */
    public boolean frontCamera;
    /** Length of the measurement, ms. */
    public long duration;

    public enum MeasurementType {
        CUSTOM, REST, BEFORE_SPORT, AFTER_SPORT, MAX
    }
}
