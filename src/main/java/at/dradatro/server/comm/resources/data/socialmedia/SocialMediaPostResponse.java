package at.dradatro.server.comm.resources.data.socialmedia;

/** The text of a post, as the server words it. */
public class SocialMediaPostResponse {
    private String message;

    public String getMessage() {
        return message;
    }
}
