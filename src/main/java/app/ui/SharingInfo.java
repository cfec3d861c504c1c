package app.ui;

import java.io.Serializable;

/**
 * What a share card shows: the measurement and the user's measurement statistics.
 */
public class SharingInfo implements Serializable {
    public final int bpm;
    public final HeartRateTypes.MeasurementType measurementType;
    /** Number of stored measurements. */
    public final int count;
    public final int avgRestBpm;

    public SharingInfo(int bpm, HeartRateTypes.MeasurementType measurementType, int count, int avgRestBpm) {
        this.bpm = bpm;
        this.measurementType = measurementType;
        this.count = count;
        this.avgRestBpm = avgRestBpm;
    }
}
