/*
 * A mutable pair of boxed floats in which either value may be null. MeasureData refers to one as a
 * measurement's location.
 */
package at.dradatro.server.pojo.local;

/** A place on earth, in degrees. */
public class GpsCoordinate {
    private Float latitude;
    private Float longitude;

    public Float getLatitude() {
        return latitude;
    }

    public void setLatitude(Float latitude) {
        this.latitude = latitude;
    }

    public Float getLongitude() {
        return longitude;
    }

    public void setLongitude(Float longitude) {
        this.longitude = longitude;
    }
}
