/*
 * A request body with setters only. Every field is boxed and stays null until its setter runs, so
 * a value that was never set stays distinct from zero.
 */
package at.dradatro.server.comm.resources.data.socialmedia;

/** Asks for the text of a post about an uploaded measurement. */
public class SocialMediaPostActivityRequest {
    /**
     * The id of the uploaded session the post is about.
     */
    private Long sportSessionId;
    private String message;
    private Integer heartRate;
    private Integer measurementType;
    private Integer offset;
    private Integer duration;

    public void setSportSessionId(Long sportSessionId) {
        this.sportSessionId = sportSessionId;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setHeartRate(Integer heartRate) {
        this.heartRate = heartRate;
    }

    public void setMeasurementType(Integer measurementType) {
        this.measurementType = measurementType;
    }

    public void setOffset(Integer offset) {
        this.offset = offset;
    }

    public void setDuration(Integer duration) {
        this.duration = duration;
    }
}
