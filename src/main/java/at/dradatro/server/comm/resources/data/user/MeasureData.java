/*
 * A mutable holder for the values of one measurement, with getter and setter pairs. Every field is
 * boxed or an object, so any of them may be null. MeasureGroup wraps one instance together with
 * its id and time stamps.
 */
package at.dradatro.server.comm.resources.data.user;

import at.dradatro.server.pojo.local.GpsCoordinate;

/** The values of one heart-rate measurement on the server. */
public class MeasureData {
    private Integer heartRate;
    private Integer measurementDuration;
    private Integer measurementType;
    private Integer feelingId;
    private String notes;
    private Float temperature;
    /**
     * The coordinate is held by reference, so changing that GpsCoordinate after setLocation also
     * changes this measurement's location.
     */
    private GpsCoordinate location;

    public Integer getHeartRate() {
        return heartRate;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

    public Integer getMeasurementDuration() {
        return measurementDuration;
    }

    public void setMeasurementDuration(Integer measurementDuration) {
        this.measurementDuration = measurementDuration;
    }

    public Integer getMeasurementType() {
        return measurementType;
    }

    public void setMeasurementType(Integer measurementType) {
        this.measurementType = measurementType;
    }

    public Integer getFeelingId() {
        return feelingId;
    }

    public void setFeelingId(Integer feelingId) {
        this.feelingId = feelingId;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public Float getTemperature() {
        return temperature;
    }

    public void setTemperature(Float temperature) {
        this.temperature = temperature;
    }

    public GpsCoordinate getLocation() {
        return location;
    }

    public void setLocation(GpsCoordinate location) {
        this.location = location;
    }
}
