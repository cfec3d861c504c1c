package app.ui;

import android.content.Context;

import at.dradatro.server.comm.resources.data.user.BodyMeasurements;

import java.util.List;

/**
 * Stores what the server holds after a sync: uploaded measurements get their server ids, new ones
 * are added and those deleted there are dropped.
 */
public class SessionSyncCallback implements Callback {
    private final Context context;
    private final List<Integer> unsyncedIds;

    public SessionSyncCallback(Context context, List<Integer> unsyncedIds) {
        this.context = context.getApplicationContext();
        this.unsyncedIds = unsyncedIds;
    }

    protected Context getContext() {
        return context;
    }

    @Override
    public void onSuccess(int status, Object response) {
        boolean stored = HeartRateDataManager.getInstance(context).syncMeasurements((BodyMeasurements) response);
        Logger.tag("SessionSyncCallback").d("synced, " + unsyncedIds.size() + " uploaded, stored: " + stored);
    }

    @Override
    public void onFailure(int status, Exception exception, String message) {
        Logger.tag("SessionSyncCallback").error(exception, "sync failed: " + status + " " + message);
    }
}
