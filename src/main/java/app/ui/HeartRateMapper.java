/*
 * Translates between measurement types and their stored integer ids. It also reads stored rows
 * into view models, one row or a whole cursor, and builds rows from server measure groups, tagged
 * with the current user and marked online.
 */
package app.ui;

import android.content.ContentValues;
import android.database.Cursor;

import at.dradatro.server.comm.resources.data.user.MeasureData;
import at.dradatro.server.comm.resources.data.user.MeasureGroup;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Maps measurement types to their stored ids (0 = none), and stored rows to and from the
 * measurement model and the server's measure groups.
 */
public final class HeartRateMapper {
    /**
     * Array position is the stored id: index 0 is null so that 0 means no type, then CUSTOM is 1,
     * REST 2, BEFORE_SPORT 3, AFTER_SPORT 4 and MAX 5. Reordering would change the meaning of rows
     * already stored.
     */
    private static final HeartRateTypes.MeasurementType[] BY_ID = {null,
        HeartRateTypes.MeasurementType.CUSTOM, HeartRateTypes.MeasurementType.REST,
        HeartRateTypes.MeasurementType.BEFORE_SPORT, HeartRateTypes.MeasurementType.AFTER_SPORT,
        HeartRateTypes.MeasurementType.MAX};

    private HeartRateMapper() {
    }

    /**
     * Searches from index 1, so a null type, or one not in the table, gives 0; REST, for example,
     * gives 2.
     */
    public static int toTypeId(HeartRateTypes.MeasurementType type) {
        for (int id = 1; id < BY_ID.length; id++) {
            if (BY_ID[id] == type) {
                return id;
            }
        }
        return 0;
    }

    public static HeartRateTypes.MeasurementType toMeasurementType(int id) {
        // Ids outside 1 to 5, whether 0, negative or too large, give null rather than throwing.
        return id > 0 && id < BY_ID.length ? BY_ID[id] : null;
    }

    /** The cursor's current row (its first, when not moved yet); null for no row. */
    public static HrMeasurementViewModel fromCursor(Cursor cursor) {
        // A cursor not yet moved is advanced to its first row, and an empty cursor or one past its
        // end gives null. Otherwise the current position is kept, so parseSessions can call this
        // for each row.
        if (cursor == null || (cursor.isBeforeFirst() && !cursor.moveToFirst()) || cursor.isAfterLast()) {
            return null;
        }
        HrMeasurementViewModel vm = new HrMeasurementViewModel();
        // Columns are found by name, so a missing column throws instead of reading the wrong one.
        vm.id.set(cursor.getInt(cursor.getColumnIndexOrThrow("_ID")));
        vm.serverSessionId.set(cursor.getLong(cursor.getColumnIndexOrThrow("serverSessionId")));
        vm.feelingId.set(cursor.getInt(cursor.getColumnIndexOrThrow("feelingId")));
        String note = cursor.getString(cursor.getColumnIndexOrThrow("note"));
        vm.note.set(note == null ? "" : note);
        vm.temperature.set(cursor.getFloat(cursor.getColumnIndexOrThrow("temperature")));
        vm.measurementType.set(toMeasurementType(cursor.getInt(cursor.getColumnIndexOrThrow("type"))));
        vm.bpm.set(cursor.getInt(cursor.getColumnIndexOrThrow("bpm")));
        vm.isTorchOn.set(cursor.getInt(cursor.getColumnIndexOrThrow("isTorchOn")) != 0);
        vm.isFrontCam.set(cursor.getInt(cursor.getColumnIndexOrThrow("isFrontCam")) != 0);
        vm.frameRate.set(cursor.getInt(cursor.getColumnIndexOrThrow("frameRate")));
        // The time column holds the measurement's duration, just as toContentValues writes it.
        vm.duration.set(cursor.getLong(cursor.getColumnIndexOrThrow("time")));
        vm.timestamp.set(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
        vm.serverUpdatedAt.set(cursor.getLong(cursor.getColumnIndexOrThrow("serverUpdatedAt")));
        vm.isOnline.set(cursor.getInt(cursor.getColumnIndexOrThrow("isOnline")) != 0);
        vm.isSharedFb.set(cursor.getInt(cursor.getColumnIndexOrThrow("isSharedFb")) != 0);
        vm.isSharedGplus.set(cursor.getInt(cursor.getColumnIndexOrThrow("isSharedGplus")) != 0);
        vm.isSharedTwitter.set(cursor.getInt(cursor.getColumnIndexOrThrow("isSharedTwitter")) != 0);
        vm.latitude.set(cursor.getDouble(cursor.getColumnIndexOrThrow("latitude")));
        vm.longitude.set(cursor.getDouble(cursor.getColumnIndexOrThrow("longitude")));
        return vm;
    }

    /** The measurements of the cursor's rows; the cursor is closed. None for no cursor. */
    public static List<HrMeasurementViewModel> parseSessions(Cursor cursor) {
        List<HrMeasurementViewModel> sessions = new ArrayList<>();
        if (cursor != null) {
            // From the initial position, moveToNext visits each row once, and fromCursor reads the
            // row that is already current. A null cursor gives an empty list; any other cursor is
            // closed here.
            while (cursor.moveToNext()) {
                sessions.add(fromCursor(cursor));
            }
            cursor.close();
        }
        return sessions;
    }

    /** The row of a measurement that the server holds for the current user. */
    public static ContentValues toContentValues(MeasureGroup group) {
        ContentValues cv = new ContentValues();
        // A group without measures reads as an empty MeasureData, so each measure falls back to
        // its default below: 0 for numbers and coordinates, an empty note and -300 for
        // temperature.
        MeasureData data = group.getMeasures() != null ? group.getMeasures() : new MeasureData();
        cv.put("serverSessionId", group.getId());
        cv.put("timestamp", group.getDate());
        cv.put("serverUpdatedAt", group.getUpdatedAt() != null ? group.getUpdatedAt() : 0L);
        cv.put("bpm", data.getHeartRate() != null ? data.getHeartRate() : 0);
        cv.put("time", data.getMeasurementDuration() != null ? data.getMeasurementDuration() : 0);
        cv.put("type", data.getMeasurementType() != null ? data.getMeasurementType() : 0);
        cv.put("feelingId", data.getFeelingId() != null ? data.getFeelingId() : 0);
        cv.put("note", data.getNotes() != null ? data.getNotes() : "");
        cv.put("temperature", data.getTemperature() != null ? data.getTemperature() : -300.0f);
        cv.put("latitude", data.getLocation() != null && data.getLocation().getLatitude() != null ? data.getLocation().getLatitude() : 0.0f);
        cv.put("longitude", data.getLocation() != null && data.getLocation().getLongitude() != null ? data.getLocation().getLongitude() : 0.0f);
        // Month and year are written only when the group has a date. Calendar counts months from
        // 0, hence the +1: a date in March stores 3.
        if (group.getDate() != null) {
            Calendar cal = Calendar.getInstance();
            cal.setTimeInMillis(group.getDate());
            cv.put("month", cal.get(Calendar.MONTH) + 1);
            cv.put("year", cal.get(Calendar.YEAR));
        }
        // The row belongs to whoever is logged in when it is written, and it is marked as already
        // held by the server.
        cv.put("userid", UserSession.getInstance().userId.getValue());
        cv.put("isOnline", true);
        return cv;
    }
}
