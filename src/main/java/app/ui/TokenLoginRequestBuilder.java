/*
 * Wraps one token as a Transport. createRequest turns it into a LoginUserRequest body, and
 * parseResponse reads the server's JSON reply into a LoginUserResponse.
 */
package app.ui;

import at.dradatro.server.comm.resources.data.auth.LoginUserRequest;
import at.dradatro.server.comm.resources.data.auth.LoginUserResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a login with a token alone (a Google sign-in's ID token) and parses the login reply.
 */
public final class TokenLoginRequestBuilder implements Transport {
    final String token;

    public TokenLoginRequestBuilder(String token) {
        this.token = token;
    }

    @Override
    public final Object createRequest() {
        LoginUserRequest loginUserRequest = new LoginUserRequest();
        // Only the token is set; email and password stay null, so the token alone carries the
        // login.
        loginUserRequest.setAccessToken(this.token);
        List<String> additionalAttributes = new ArrayList<>();
        // The extra attribute list holds the single name "accessToken".
        additionalAttributes.add("accessToken");
        loginUserRequest.setAdditionalAttributes(additionalAttributes);
        return loginUserRequest;
    }

    @Override
    public final Object parseResponse(String response) {
        return JsonHelper.fromJson(response, LoginUserResponse.class);
    }
}
