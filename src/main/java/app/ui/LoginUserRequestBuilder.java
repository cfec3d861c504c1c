/*
 * Transport for an email-and-password login: it builds a LoginUserRequest and parses the reply as
 * a LoginUserResponse.
 */
package app.ui;

import at.dradatro.server.comm.resources.data.auth.LoginUserRequest;
import at.dradatro.server.comm.resources.data.auth.LoginUserResponse;

import java.util.ArrayList;
import java.util.List;

public final class LoginUserRequestBuilder implements Transport {
    final String email;

    final String password;

    final List additionalAttributes;

    public LoginUserRequestBuilder(String email, String password) {
        this.email = email;
        this.password = password;
        this.additionalAttributes = null;
    }

    @Override
    public final Object createRequest() {
        LoginUserRequest loginUserRequest = new LoginUserRequest();
        loginUserRequest.setEmail(this.email);
        loginUserRequest.setPassword(this.password);
        List<String> list = this.additionalAttributes;
        // Makes sure "accessToken" is requested. The constructor leaves additionalAttributes null,
        // so the request gets a fresh list holding only that entry. A supplied list without it
        // would be extended in place.
        if (list == null || list.size() == 0) {
            list = new ArrayList<>();
            list.add("accessToken");
        } else if (!list.contains("accessToken")) {
            list.add("accessToken");
        }
        loginUserRequest.setAdditionalAttributes(list);
        return loginUserRequest;
    }

    @Override
    public final Object parseResponse(String json) {
        return JsonHelper.fromJson(json, LoginUserResponse.class);
    }
}
