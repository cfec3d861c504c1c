/*
 * Builds a sync upload of every measurement that is not on the server yet. The measurement given
 * by sessionId is always included, even if it is not yet marked as unsynced. The server answers
 * with the user's full BodyMeasurements, which SessionSyncCallback then stores.
 */
package app.ui;

import android.content.Context;

import at.dradatro.server.comm.resources.data.user.BodyMeasurements;
import at.dradatro.server.comm.resources.data.user.MeasureGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the measurements not on the server yet (the given one among them) and gets back all of
 * the user's measurements that the server holds.
 */
public final class SessionSyncRequest implements Transport {
    public final Context context;
    private final int sessionId;
    private final long timestamp;

    public SessionSyncRequest(Context context, int sessionId, long timestamp) {
        this.context = context;
        this.sessionId = sessionId;
        this.timestamp = timestamp;
    }

    @Override
    public Object createRequest() {
        HeartRateDataManager dataManager = HeartRateDataManager.getInstance(context);
        List<Integer> ids = dataManager.getUnsyncedIds();
        // A negative sessionId adds nothing. The contains check keeps an id from being uploaded
        // twice: with unsynced ids [3, 5], sessionId 5 leaves [3, 5], while 7 gives [3, 5, 7].
        if (sessionId >= 0 && !ids.contains(sessionId)) {
            ids.add(sessionId);
        }
        List<MeasureGroup> groups = new ArrayList<>();
        for (int id : ids) {
            // Ids that have no measure group are left out, so the upload can hold fewer groups
            // than there are ids.
            MeasureGroup group = dataManager.getMeasureGroup(id);
            if (group != null) {
                groups.add(group);
            }
        }
        BodyMeasurements request = new BodyMeasurements();
        request.setMeasureGroups(groups);
        Logger.tag("SessionSyncRequest").d("uploading " + groups.size() + " measurements, shared one of " + timestamp);
        return request;
    }

    @Override
    public Object parseResponse(String response) {
        return JsonHelper.fromJson(response, BodyMeasurements.class);
    }

    @Override
    public String getPath() {
        return ApiEndpoint.heartrateSync.path;
    }
}
