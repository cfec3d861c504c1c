package app.ui;

import com.dradatro.android.common.util.webservice.RequestFactory;

/**
 * The user's data on the server.
 */
public final class UserStorage {
    private UserStorage() {
    }

    /** Sends the session's profile to the server as the user's data. */
    public static Transport createUpdateRequest(UserSession session) {
        return RequestFactory.createUpdateUserRequest(session.userId.get());
    }
}
