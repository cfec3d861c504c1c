package at.dradatro.server.comm.resources.data.auth;

import at.dradatro.server.comm.resources.data.user.UserData;

/** The logged-in user and the access token for the calls that follow. */
public class LoginUserResponse {
    private String accessToken;
    private UserData userData;

    public String getAccessToken() {
        return accessToken;
    }

    public UserData getUserData() {
        return userData;
    }
}
