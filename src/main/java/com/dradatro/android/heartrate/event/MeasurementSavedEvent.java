/*
 * Holds the session id and measurement type of a saved measurement as public, mutable fields.
 */
package com.dradatro.android.heartrate.event;

import app.ui.HeartRateTypes;

public class MeasurementSavedEvent {

    public int sessionId;
    public HeartRateTypes.MeasurementType type;

    public MeasurementSavedEvent(int sessionId, HeartRateTypes.MeasurementType type) {
        this.sessionId = sessionId;
        this.type = type;
    }
}
