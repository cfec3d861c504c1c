/*
 * Transport that sends a prebuilt RegisterUserRequest as it is, and parses the reply as a
 * RegisterUserResponse, or null if the reply is empty or invalid.
 */
package app.ui;

import at.dradatro.server.comm.resources.data.auth.RegisterUserRequest;
import at.dradatro.server.comm.resources.data.auth.RegisterUserResponse;

public final class RegisterUserRequestBuilder implements Transport {
    final RegisterUserRequest request;

    public RegisterUserRequestBuilder(RegisterUserRequest registerUserRequest) {
        this.request = registerUserRequest;
    }

    @Override
    public final Object createRequest() {
        // Each call returns the same object, so changes made to it show up in later requests.
        return this.request;
    }

    @Override
    public final Object parseResponse(String json) {
        return JsonHelper.fromJson(json, RegisterUserResponse.class);
    }
}
