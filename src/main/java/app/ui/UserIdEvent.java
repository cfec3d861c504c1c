package app.ui;

/**
 * Sets the user id at a provider; an empty id clears it.
 */
public final class UserIdEvent implements CrmPayload {
    public final String uid;

    public UserIdEvent(String uid) {
        this.uid = uid;
    }
}
