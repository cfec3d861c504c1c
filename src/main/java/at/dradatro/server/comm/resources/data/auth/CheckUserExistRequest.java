package at.dradatro.server.comm.resources.data.auth;

/** Asks whether an account exists for an e-mail or a Facebook user id. */
public class CheckUserExistRequest {
    private String email;
    private long fbUserId;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setFbUserId(long fbUserId) {
        this.fbUserId = fbUserId;
    }
}
