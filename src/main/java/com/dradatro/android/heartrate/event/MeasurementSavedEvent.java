package com.dradatro.android.heartrate.event;

import app.ui.MeasurementModel;

/**
 * Carries the id and session type of a saved measurement.
 */
public class MeasurementSavedEvent {

    public int sessionId;
    public MeasurementModel.SessionType type;

    public MeasurementSavedEvent(int sessionId, MeasurementModel.SessionType type) {
        this.sessionId = sessionId;
        this.type = type;
    }
}
