/*
 * Process-wide singleton that stores and reads heart-rate measurement sessions through
 * HrContentProvider's content URIs. Multi-step writes are bracketed by queries on TRANSACTION_URI
 * whose first selection argument is beginTransaction, commit or rollbackTransaction, and a failure
 * in between triggers the rollback. Every public instance method except getBpmScale locks on the
 * instance, so provider access from this class runs one call at a time. HeartRateMapper converts
 * between cursors, view models, server MeasureGroups and ContentValues. This class adds upload
 * building, the server merge by timestamp, session statistics and the bpm chart scale.
 */
package app.ui;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import app.ui.HeartRateTypes.MeasurementType;

import at.dradatro.server.comm.resources.data.user.BodyMeasurements;
import at.dradatro.server.comm.resources.data.user.MeasureData;
import at.dradatro.server.comm.resources.data.user.MeasureGroup;
import at.dradatro.server.pojo.local.GpsCoordinate;

import com.dradatro.android.heartrate.provider.HrContentProvider;

import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

public final class HeartRateDataManager {
    /**
     * Created lazily by getInstance and assigned nowhere else.
     */
    private static HeartRateDataManager instance;
    public final Context context;

    static {
        instance = null;
    }

    private HeartRateDataManager(Context context) {
        // Keeps the application context, so the singleton does not hold on to whatever activity or
        // service was passed in.
        this.context = context.getApplicationContext();
    }

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static synchronized HeartRateDataManager getInstance(Context context) {
        if (instance == null) {
            instance = new HeartRateDataManager(context);
        }
        return instance;
    }

    /**
     * Accepts null, so callers can pass whatever the query returned.
     */
    private static synchronized void closeCursor(Cursor cursor) {
        if (cursor != null) {
            cursor.close();
        }
    }

    public final synchronized void notifySessionsChanged() {
        // A null observer excludes no one, so every observer registered on SESSIONS_URI is told.
        this.context.getContentResolver().notifyChange(HrContentProvider.SESSIONS_URI, null);
    }

    /**
     * Returns the new row's Uri, or null when vm is null or the insert throws. Besides the view
     * model fields, the row also gets a month and year derived from the timestamp and the current
     * user's id.
     */
    public final Uri insertSession(HrMeasurementViewModel vm) {
        Uri uri;
        synchronized (this) {
            uri = null;
            if (vm != null) {
                Logger.tag("ContentProviderDataMgr").debug("addSession local");
                ContentValues cv = new ContentValues();
                cv.put("serverSessionId", vm.serverSessionId.get());
                cv.put("feelingId", vm.feelingId.get());
                cv.put("note", vm.note.get().toString());
                Float temperature = vm.temperature.get();
                // -300 marks a missing temperature
                if (temperature == null || temperature.isNaN()) {
                    temperature = Float.valueOf(-300.0f);
                }
                cv.put("temperature", temperature);
                cv.put("type", HeartRateMapper.toTypeId(vm.measurementType.get()));
                cv.put("bpm", vm.bpm.get());
                cv.put("isTorchOn", vm.isTorchOn.get());
                cv.put("isFrontCam", vm.isFrontCam.get());
                cv.put("frameRate", vm.frameRate.get());
                cv.put("time", vm.duration.get());
                cv.put("timestamp", vm.timestamp.get());
                // Month and year follow the device's default time zone, so a timestamp near
                // midnight at a month's end can land in either month depending on that zone.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(vm.timestamp.get().longValue());
                // MONTH is zero-based, hence the +1: a March timestamp stores month 3.
                cv.put("month", Integer.valueOf(cal.get(Calendar.MONTH) + 1));
                cv.put("year", Integer.valueOf(cal.get(Calendar.YEAR)));
                cv.put("serverUpdatedAt", vm.serverUpdatedAt.get());
                // userid comes from the current UserSession, not from the view model.
                cv.put("userid", UserSession.getInstance().userId.getValue());
                cv.put("isOnline", vm.isOnline.get());
                cv.put("isSharedFb", vm.isSharedFb.get());
                cv.put("isSharedGplus", vm.isSharedGplus.get());
                cv.put("isSharedTwitter", vm.isSharedTwitter.get());
                cv.put("latitude", vm.latitude.get());
                cv.put("longitude", vm.longitude.get());
                // The transaction command goes in the first selection argument of a
                // TRANSACTION_URI query; the returned cursor is ignored.
                this.context.getContentResolver().query(HrContentProvider.TRANSACTION_URI, null, null, new String[]{"beginTransaction"}, null);
                try {
                    uri = this.context.getContentResolver().insert(HrContentProvider.SESSIONS_URI, cv);
                    this.context.getContentResolver().query(HrContentProvider.TRANSACTION_URI, null, null, new String[]{"commit"}, null);
                } catch (Exception e) {
                    Logger.tag("ContentProviderDataMgr").debug(e, "addSession failed");
                    this.context.getContentResolver().query(HrContentProvider.TRANSACTION_URI, null, null, new String[]{"rollbackTransaction"}, null);
                    uri = null;
                }
            }
        }
        return uri;
    }

    public final synchronized void deleteSession(int id) {
        // An id of -1 is treated as no session, and nothing is done.
        if (id != -1) {
            this.context.getContentResolver().query(HrContentProvider.TRANSACTION_URI, null, null, new String[]{"beginTransaction"}, null);
            try {
                // The delete runs inside the log message expression, so it runs on every call and
                // its row count is logged.
                Logger.tag("ContentProviderDataMgr").debug("updateSession: deleteSession " + id + " rowsDeleted:" + this.context.getContentResolver().delete(HrContentProvider.SESSIONS_URI, "_ID=" + id, null));
                this.context.getContentResolver().query(HrContentProvider.TRANSACTION_URI, null, null, new String[]{"commit"}, null);
            } catch (Exception e) {
                // Failures are rolled back without logging or rethrowing.
                this.context.getContentResolver().query(HrContentProvider.TRANSACTION_URI, null, null, new String[]{"rollbackTransaction"}, null);
            }
        }
    }

    /**
     * Marks the session shared on a network: 1 Facebook, 2 Twitter, 3 Google+.
     */
    public final synchronized void setSharedState(int network, int id) {
        ContentValues cv = new ContentValues();
        // Any network value other than 1 or 2, such as 0 or 4, sets isSharedGplus. This update is
        // not bracketed by a transaction.
        cv.put(network == 1 ? "isSharedFb" : network == 2 ? "isSharedTwitter" : "isSharedGplus", true);
        this.context.getContentResolver().update(HrContentProvider.SESSIONS_URI, cv, "_ID=?", new String[]{String.valueOf(id)});
    }

    public final synchronized HrMeasurementViewModel getLastSession() {
        HrMeasurementViewModel session;
        // Selection is null and lastMeasurement goes in as the only selection argument, so the
        // provider picks the row.
        Cursor cursor = this.context.getContentResolver().query(HrContentProvider.SESSIONS_URI, null, null, new String[]{"lastMeasurement"}, null);
        // A null or empty cursor gives null, and so does a mapping exception; the cursor is closed
        // in every branch.
        if (cursor == null || !cursor.moveToNext()) {
            closeCursor(cursor);
            session = null;
        } else {
            try {
                session = HeartRateMapper.fromCursor(cursor);
            } catch (Exception e) {
                session = null;
            } finally {
                closeCursor(cursor);
            }
        }
        return session;
    }

    public final synchronized HrMeasurementViewModel getSession(int id) {
        // Negative ids return null without running a query.
        if (id < 0) {
            return null;
        }
        return querySession(id);
    }

    /**
     * The cursor is not moved here; HeartRateMapper.fromCursor moves it to its first row. It is
     * closed once mapped.
     */
    private synchronized HrMeasurementViewModel querySession(int id) {
        Cursor cursor = this.context.getContentResolver().query(HrContentProvider.SESSIONS_URI, null, "_ID=" + id, null, null);
        // Unlike getLastSession, mapping exceptions reach the caller; the finally block only
        // closes the cursor.
        try {
            return HeartRateMapper.fromCursor(cursor);
        } finally {
            closeCursor(cursor);
        }
    }

    public final synchronized int countLocalSessions() {
        int count = 0;
        // Counts the rows whose userid is -1 by walking the cursor one row at a time.
        Cursor cursor = this.context.getContentResolver().query(HrContentProvider.SESSIONS_URI, new String[]{"userid"}, "userid=-1", null, null);
        if (cursor == null) {
            Logger.tag("DEBUG").info("nulllll");
            // -1 signals that the query returned no cursor, which sets it apart from a real count
            // of 0.
            count = -1;
        } else {
            boolean hasNext = cursor.moveToFirst();
            while (hasNext) {
                count++;
                hasNext = cursor.moveToNext();
            }
            closeCursor(cursor);
        }
        return count;
    }

    public final synchronized int[] getSessionStats() {
        int[] stats;
        // Covers the rows of all users and returns {total rows, mean rest bpm}.
        Cursor cursor = this.context.getContentResolver().query(HrContentProvider.SESSIONS_URI, new String[]{"userid", "bpm", "type"}, null, null, null);
        if (cursor == null) {
            stats = new int[]{0, 0};
        } else {
            int cnt = 0;
            int restBpm = 0;
            int numRest = 0;
            boolean hasNext = cursor.moveToFirst();
            while (hasNext) {
                cnt++;
                MeasurementType type = HeartRateMapper.toMeasurementType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                // Only REST rows add to the average.
                if (type != null && type == MeasurementType.REST) {
                    restBpm += cursor.getInt(cursor.getColumnIndexOrThrow("bpm"));
                    numRest++;
                }
                hasNext = cursor.moveToNext();
            }
            if (numRest > 0) {
                // Integer division truncates: rest bpms of 60 and 65 give 125 / 2 = 62. With no
                // rest rows the mean stays 0.
                restBpm /= numRest;
            }
            closeCursor(cursor);
            stats = new int[]{cnt, restBpm};
        }
        return stats;
    }

    /**
     * Returns {min, intervalLow, intervalHigh, max, hasData} for a bpm chart of one measurement
     * type. This is the only public instance method here that takes no lock.
     */
    public final int[] getBpmScale(MeasurementType type) {
        // defaults used when there are not enough measurements of this type
        int hasData = 0;
        int count = 0;
        int min = 35;
        int max = 115;
        int intervalLow = 60;
        int intervalHigh = 90;
        // A null type or CUSTOM skips the query and keeps the defaults, with hasData 0.
        if (type != null && type != MeasurementType.CUSTOM) {
            Cursor cur = null;
            try {
                String selection = "type = " + HeartRateMapper.toTypeId(type);
                // A single aggregate row gives the min, max and count of bpm for the type.
                String[] projection = new String[]{"MIN(bpm) as _min", "MAX(bpm) as _max", "COUNT(*) as _count"};
                cur = this.context.getContentResolver().query(HrContentProvider.SESSIONS_URI, projection, selection, null, null);
                // count is assigned inside the condition, and min and max are read only when at
                // least two rows exist. If the cursor is null or empty, count stays 0.
                if (!(cur == null || !cur.moveToNext() || (count = cur.getInt(cur.getColumnIndex("_count"))) <= 1)) {
                    min = cur.getInt(cur.getColumnIndex("_min"));
                    max = cur.getInt(cur.getColumnIndex("_max"));
                }
                if (cur != null) {
                    cur.close();
                }
            } catch (Exception e) {
                Logger.tag("ContentProviderDataMgr").debug(e, "Failed to retrieve min/max for scale type");
                if (cur != null) {
                    cur.close();
                }
            } catch (Throwable th) {
                if (cur != null) {
                    cur.close();
                }
                throw th;
            }
            if (count > 1) {
                hasData = 1;
                // Example: min 52 and max 97 give a third of 45 / 3 = 15, so intervalLow is 67 and
                // intervalHigh is 82. Both are computed from the values before rounding.
                intervalLow = min + ((int) ((((double) (max - min)) / 3.0d) * 1.0d));
                intervalHigh = min + ((int) ((((double) (max - min)) / 3.0d) * 2.0d));
                // min rounds down and max rounds up to a multiple of ten: 52 becomes 50 and 97
                // becomes 100, while a max of 100 stays 100.
                min = (min / 10) * 10;
                if (max % 10 != 0) {
                    max = ((max / 10) * 10) + 10;
                }
                // If all readings are equal, say 70, both ends round to 70 and max becomes 80, so
                // a scale built from data is always at least ten wide.
                if (min == max) {
                    max += 10;
                }
            }
        }
        return new int[]{min, intervalLow, intervalHigh, max, hasData};
    }

    /**
     * Builds the upload object for the row with this _ID. Returns null when the row is absent or a
     * column is missing.
     */
    public final MeasureGroup getMeasureGroup(int id) {
        MeasureGroup measureGroup;
        synchronized (this) {
            Cursor cursor = this.context.getContentResolver().query(HrContentProvider.SESSIONS_URI, null, "_ID=" + id, null, null);
            if (cursor == null || !cursor.moveToFirst()) {
                closeCursor(cursor);
                Logger.tag("ContentProviderDataMgr").warn("getRunSessionUploadHelper::getRequest, cursor error");
                measureGroup = null;
            } else {
                measureGroup = new MeasureGroup();
                try {
                    // The group id is the stored server session id, and its date is the row
                    // timestamp.
                    measureGroup.setId(cursor.getLong(cursor.getColumnIndexOrThrow("serverSessionId")));
                    measureGroup.setDate(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
                    MeasureData measure = new MeasureData();
                    measure.setHeartRate(cursor.getInt(cursor.getColumnIndexOrThrow("bpm")));
                    measure.setMeasurementDuration(cursor.getInt(cursor.getColumnIndexOrThrow("time")));
                    measure.setMeasurementType(cursor.getInt(cursor.getColumnIndexOrThrow("type")));
                    int feelingId = cursor.getInt(cursor.getColumnIndexOrThrow("feelingId"));
                    // Sentinel values are left unset: a feelingId of 0, an empty note, the
                    // temperature -300 written by insertSession, and a latitude or longitude of
                    // exactly 0.
                    if (feelingId != 0) {
                        measure.setFeelingId(feelingId);
                    }
                    String notes = cursor.getString(cursor.getColumnIndexOrThrow("note"));
                    if (notes != null && notes.length() > 0) {
                        measure.setNotes(notes);
                    }
                    float temperature = cursor.getFloat(cursor.getColumnIndexOrThrow("temperature"));
                    if (temperature != -300.0f) {
                        measure.setTemperature(temperature);
                    }
                    GpsCoordinate gpsCoordinate = new GpsCoordinate();
                    // Coordinates are stored as double and sent as float. A GpsCoordinate is
                    // attached even when both are 0 and neither is set.
                    float latitude = (float) cursor.getDouble(cursor.getColumnIndexOrThrow("latitude"));
                    if (latitude != 0.0f) {
                        gpsCoordinate.setLatitude(latitude);
                    }
                    float longitude = (float) cursor.getDouble(cursor.getColumnIndexOrThrow("longitude"));
                    if (longitude != 0.0f) {
                        gpsCoordinate.setLongitude(longitude);
                    }
                    measure.setLocation(gpsCoordinate);
                    measureGroup.setMeasures(measure);
                    cursor.close();
                } catch (IllegalArgumentException e) {
                    Logger.tag("ContentProviderDataMgr").debug(e, "getRunSessionUPloadHelper::getRequest, IllegalArgumentEx");
                    measureGroup = null;
                    cursor.close();
                } catch (Throwable th) {
                    cursor.close();
                    throw th;
                }
            }
        }
        return measureGroup;
    }

    /**
     * Merges server measurements into the local table in one transaction. Returns true when there
     * was nothing to merge or the commit ran, and false after a rollback.
     */
    public final synchronized boolean syncMeasurements(BodyMeasurements measurements) {
        boolean success = true;
        // This re-enters the monitor the synchronized method already holds; Java locks are
        // reentrant, so it does not block.
        synchronized (this) {
            if (!(measurements == null || measurements.getMeasureGroups() == null || measurements.getMeasureGroups().isEmpty())) {
                // Timestamps are read once, before the loop, so matching uses the rows as they
                // were before this merge. A group is matched to a local row by its date, not by
                // its server id.
                List<Long> timestamps = getTimestamps();
                List<Long> deletedServerIds = new LinkedList<>();
                measurements.getMeasureGroups();
                this.context.getContentResolver().query(HrContentProvider.TRANSACTION_URI, null, null, new String[]{"beginTransaction"}, null);
                try {
                    for (MeasureGroup group : measurements.getMeasureGroups()) {
                        // A group with no deletedAt, or a non-positive one, is live and is updated
                        // or inserted; otherwise its server id is queued for deletion.
                        if (group.getDeletedAt() == null || group.getDeletedAt().longValue() <= 0) {
                            if (timestamps.contains(group.getDate())) {
                                // Updates go through SYNC_URI and select every local row with the
                                // same timestamp.
                                this.context.getContentResolver().update(HrContentProvider.SYNC_URI, HeartRateMapper.toContentValues(group), "timestamp=" + group.getDate(), null);
                            } else {
                                this.context.getContentResolver().insert(HrContentProvider.SYNC_URI, HeartRateMapper.toContentValues(group));
                            }
                        } else {
                            deletedServerIds.add(group.getId());
                        }
                    }
                    // Deletions run inside the same transaction, so a failure rolls them back
                    // along with the updates.
                    deleteSessions(deletedServerIds);
                    this.context.getContentResolver().query(HrContentProvider.TRANSACTION_URI, null, null, new String[]{"commit"}, null);
                    // SYNC_COMPLETE_URI is queried only after a successful commit.
                    this.context.getContentResolver().query(HrContentProvider.SYNC_COMPLETE_URI, null, null, null, null);
                } catch (Exception e) {
                    this.context.getContentResolver().query(HrContentProvider.TRANSACTION_URI, null, null, new String[]{"rollbackTransaction"}, null);
                    success = false;
                }
            }
        }
        return success;
    }

    /**
     * Builds a comma-separated id list, for example [5, 9, 12] becomes serverSessionId in
     * (5,9,12); an empty list issues no delete. It takes no lock itself and is called from
     * syncMeasurements, which holds the lock.
     */
    private void deleteSessions(List<Long> serverSessionIds) {
        if (!serverSessionIds.isEmpty()) {
            String filter = "";
            boolean first = true;
            for (long id : serverSessionIds) {
                if (first) {
                    filter = filter + id;
                    first = false;
                } else {
                    filter = filter + "," + id;
                }
            }
            this.context.getContentResolver().delete(HrContentProvider.SESSIONS_URI, "serverSessionId in (" + filter + ")", null);
        }
    }

    /**
     * Returns the _ID of every row with isOnline=0, or an empty list, never null.
     */
    public final List<Integer> getUnsyncedIds() {
        List<Integer> ret;
        synchronized (this) {
            ret = new LinkedList<>();
            Cursor cursor = this.context.getContentResolver().query(HrContentProvider.SESSIONS_URI, new String[]{"_ID"}, "isOnline=0", null, null);
            if (cursor == null || cursor.getCount() <= 0) {
                closeCursor(cursor);
            } else {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    try {
                        // A missing _ID column skips that row silently.
                        ret.add(Integer.valueOf(cursor.getInt(cursor.getColumnIndexOrThrow("_ID"))));
                    } catch (IllegalArgumentException e) {
                    }
                    cursor.moveToNext();
                }
                closeCursor(cursor);
            }
        }
        return ret;
    }

    /**
     * Reads every stored timestamp for syncMeasurements' choice between update and insert; the
     * caller holds the lock.
     */
    private List<Long> getTimestamps() {
        List<Long> ret = new LinkedList<>();
        Cursor cursor = this.context.getContentResolver().query(HrContentProvider.SESSIONS_URI, new String[]{"timestamp"}, null, null, null);
        if (cursor == null || cursor.getCount() <= 0) {
            closeCursor(cursor);
            return ret;
        }
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            try {
                ret.add(Long.valueOf(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp"))));
            } catch (IllegalArgumentException e) {
            }
            cursor.moveToNext();
        }
        closeCursor(cursor);
        return ret;
    }
}
