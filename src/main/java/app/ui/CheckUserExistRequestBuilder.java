/*
 * Transport that builds a user-existence check from an email and a numeric user id, and parses the
 * server's JSON reply into a CheckUserExistResponse.
 */
package app.ui;

import at.dradatro.server.comm.resources.data.auth.CheckUserExistRequest;
import at.dradatro.server.comm.resources.data.auth.CheckUserExistResponse;

public final class CheckUserExistRequestBuilder implements Transport {
    final String email;

    final long fbUserId;

    public CheckUserExistRequestBuilder(String email, long fbUserId) {
        this.email = email;
        this.fbUserId = fbUserId;
    }

    @Override
    public final Object createRequest() {
        CheckUserExistRequest checkUserExistRequest = new CheckUserExistRequest();
        checkUserExistRequest.setEmail(this.email);
        checkUserExistRequest.setFbUserId(this.fbUserId);
        return checkUserExistRequest;
    }

    @Override
    public final Object parseResponse(String json) {
        // A null, empty or unparsable reply gives null, through JsonHelper.
        return JsonHelper.fromJson(json, CheckUserExistResponse.class);
    }
}
