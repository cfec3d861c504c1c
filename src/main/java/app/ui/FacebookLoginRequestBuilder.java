/*
 * Transport that turns an access token into a login request with token type "OAuth2.0", and reads
 * the reply as a LoginUserResponse.
 */
package app.ui;

import at.dradatro.server.comm.resources.data.auth.LoginFacebookUserRequest;
import at.dradatro.server.comm.resources.data.auth.LoginUserResponse;

import java.util.ArrayList;
import java.util.List;

public final class FacebookLoginRequestBuilder implements Transport {
    final String accessToken;

    final List additionalAttributes;

    public FacebookLoginRequestBuilder(String accessToken) {
        this.accessToken = accessToken;
        this.additionalAttributes = null;
    }

    @Override
    public final Object createRequest() {
        LoginFacebookUserRequest loginFacebookUserRequest = new LoginFacebookUserRequest();
        loginFacebookUserRequest.setAccessToken(this.accessToken);
        loginFacebookUserRequest.setTokenType("OAuth2.0");
        List<String> list = this.additionalAttributes;
        // Makes sure "accessToken" is among the requested attributes. The constructor leaves
        // additionalAttributes null, so the first branch runs and the request gets a fresh list
        // holding only "accessToken". A non-empty list lacking it would be extended in place.
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
            list.add("accessToken");
        } else if (!list.contains("accessToken")) {
            list.add("accessToken");
        }
        loginFacebookUserRequest.setAdditionalAttributes(list);
        return loginFacebookUserRequest;
    }

    @Override
    public final Object parseResponse(String json) {
        return JsonHelper.fromJson(json, LoginUserResponse.class);
    }
}
