package app.ui;

/**
 * Why a measurement could not run.
 */
public class MeasurementError {
    public final Reason reason;

    public MeasurementError(Reason reason) {
        this.reason = reason;
    }

    public enum Reason {
        /** The camera is missing or another app holds it. */
        CAMERA_HARDWARE
    }
}
