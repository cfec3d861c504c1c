/*
 * A login body with setters only, and all four fields start null. TokenLoginRequestBuilder fills
 * just the access token and the attribute list, leaving email and password null.
 */
package at.dradatro.server.comm.resources.data.auth;

import java.util.List;

/** A login with e-mail and password, or with an access token alone. */
public class LoginUserRequest {
    private String email;
    private String password;
    private String accessToken;
    private List<String> additionalAttributes;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setAdditionalAttributes(List<String> additionalAttributes) {
        this.additionalAttributes = additionalAttributes;
    }
}
