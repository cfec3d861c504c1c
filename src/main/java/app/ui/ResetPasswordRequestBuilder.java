/*
 * Transport that asks for a password reset for one email. It builds a ResetPasswordRequest
 * carrying only that address, and yields null whatever reply comes back.
 */
package app.ui;

import at.dradatro.server.comm.resources.data.auth.ResetPasswordRequest;

public final class ResetPasswordRequestBuilder implements Transport {
    final String email;

    public ResetPasswordRequestBuilder(String email) {
        this.email = email;
    }

    @Override
    public final Object createRequest() {
        ResetPasswordRequest resetPasswordRequest = new ResetPasswordRequest();
        resetPasswordRequest.setEmail(this.email);
        return resetPasswordRequest;
    }

    // A password reset has no response body to parse.
    @Override
    public final Object parseResponse(String response) {
        return null;
    }
}
