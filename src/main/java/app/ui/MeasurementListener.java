package app.ui;

/**
 * Gets the course of a heart-rate measurement from {@link HeartRateMeasurer}.
 */
public interface MeasurementListener {
    /** A start waits for the screen to resume (the code says what it waited for). */
    void onStartPending(int code);

    void onIdle();

    /** Asked before a measurement starts. */
    boolean canStartSession();

    void onSessionStarted(boolean torchOn);

    /** INIT when it starts, COMPLETED or ERROR when it ends. */
    void onSessionStateChanged(State state);

    /** FINGER_ON, FINGER_OFF, or VALID_HEART_RATE once the pulse is read. */
    void onHeartRateStateChanged(State state);

    void onHeartRate(int bpm);

    void onBeat();

    /** How regular the pulse is, 0 to 1. */
    void onQualityChanged(float quality);

    void onVibrate();

    /** The measurement ended with a valid reading. */
    void onSessionStopped(HeartRateTypes result);

    /** The measurement ended without a valid pulse. */
    void onError();

    void onMeasurementError(MeasurementError error);

    enum State {
        INIT, ERROR, COMPLETED, VALID_HEART_RATE, FINGER_OFF, FINGER_ON
    }
}
