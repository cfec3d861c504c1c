/*
 * A login body with setters only. There are no getters, and any field left unset stays null.
 */
package at.dradatro.server.comm.resources.data.auth;

import java.util.List;

/** A login with a Facebook access token. */
public class LoginFacebookUserRequest {
    private String accessToken;
    private String tokenType;
    private List<String> additionalAttributes;

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public void setAdditionalAttributes(List<String> additionalAttributes) {
        this.additionalAttributes = additionalAttributes;
    }
}
