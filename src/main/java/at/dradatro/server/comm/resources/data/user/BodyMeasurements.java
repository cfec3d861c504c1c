package at.dradatro.server.comm.resources.data.user;

import java.util.List;

/** The user's body measurements as the server sends them. */
public class BodyMeasurements {
    private List<MeasureGroup> measureGroups;

    public List<MeasureGroup> getMeasureGroups() {
        return measureGroups;
    }

    public void setMeasureGroups(List<MeasureGroup> measureGroups) {
        this.measureGroups = measureGroups;
    }
}
