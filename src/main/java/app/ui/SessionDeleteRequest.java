/*
 * Deletes measurements on the server. The body sent is the list of server ids itself, and the
 * answer is parsed into the same BodyMeasurements type that the sync request returns.
 */
package app.ui;

import at.dradatro.server.comm.resources.data.user.BodyMeasurements;

import java.util.List;

/**
 * Deletes measurements on the server by their server ids.
 */
public final class SessionDeleteRequest implements Transport {
    private final List<Long> serverSessionIds;

    public SessionDeleteRequest(List<Long> serverSessionIds) {
        this.serverSessionIds = serverSessionIds;
    }

    @Override
    public Object createRequest() {
        return serverSessionIds;
    }

    @Override
    public Object parseResponse(String response) {
        return JsonHelper.fromJson(response, BodyMeasurements.class);
    }

    @Override
    public String getPath() {
        return ApiEndpoint.heartrateDelete.path;
    }
}
