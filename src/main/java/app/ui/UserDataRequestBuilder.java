package app.ui;

import at.dradatro.server.comm.resources.data.user.UserData;

/**
 * Asks for the logged-in user's data (no request body) and parses it.
 */
public final class UserDataRequestBuilder implements Transport {
    @Override
    public final Object createRequest() {
        return null;
    }

    @Override
    public final Object parseResponse(String response) {
        return JsonHelper.fromJson(response, UserData.class);
    }
}
