/*
 * Keeps one sessions table behind one SQLiteOpenHelper made in onCreate, and every call opens the
 * writable database from it. query handles the two control URIs first, then treats the first
 * selection argument as a query name; otherwise it runs a plain SELECT from projection, selection
 * and sort order. Inserts, updates, deletes and transaction ends all notify SESSIONS_URI, and each
 * cursor returned watches that URI, so its users hear of any change.
 */
package com.dradatro.android.heartrate.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

/**
 * The heart-rate measurements, in SQLite. A query whose first selection argument names a query
 * ("lastMeasurement", "measurementsSumPerMonth", "measurementsLastAmount" n, "sessionsPerMonth"
 * year month) runs that one, with the selection as an extra filter. Queries on TRANSACTION_URI
 * begin, commit or roll back a transaction; a query on SYNC_COMPLETE_URI tells the observers.
 */
public class HrContentProvider extends ContentProvider {
    public static final String AUTHORITY = "com.dradatro.android.heartrate.lite.provider";
    public static final Uri SESSIONS_URI = Uri.parse("content://" + AUTHORITY + "/sessions");
    public static final Uri CONTENT_URI = SESSIONS_URI;
    public static final Uri TRANSACTION_URI = Uri.parse("content://" + AUTHORITY + "/transaction");
    public static final Uri SYNC_URI = Uri.parse("content://" + AUTHORITY + "/sync");
    public static final Uri SYNC_COMPLETE_URI = Uri.parse("content://" + AUTHORITY + "/syncComplete");

    private static final String TABLE = "sessions";
    /**
     * Returns all columns plus _ID again under the lower-case alias _id, which Android cursor
     * adapters require.
     */
    private static final String ALL = "*, _ID AS _id";

    private SQLiteOpenHelper helper;

    @Override
    public boolean onCreate() {
        helper = new SQLiteOpenHelper(getContext(), "heartrate.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Columns left out of an insert take these defaults; month and year have none and
                // stay NULL.
                db.execSQL("CREATE TABLE " + TABLE + " (_ID INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + " serverSessionId INTEGER DEFAULT 0, feelingId INTEGER DEFAULT 0, note TEXT,"
                    + " temperature REAL DEFAULT -300, type INTEGER DEFAULT 0, bpm INTEGER DEFAULT 0,"
                    + " isTorchOn INTEGER DEFAULT 0, isFrontCam INTEGER DEFAULT 0, frameRate INTEGER DEFAULT 0,"
                    + " time INTEGER DEFAULT 0, timestamp INTEGER DEFAULT 0, month INTEGER, year INTEGER,"
                    + " serverUpdatedAt INTEGER DEFAULT 0, userid INTEGER DEFAULT -1, isOnline INTEGER DEFAULT 0,"
                    + " isSharedFb INTEGER DEFAULT 0, isSharedGplus INTEGER DEFAULT 0,"
                    + " isSharedTwitter INTEGER DEFAULT 0, latitude REAL DEFAULT 0, longitude REAL DEFAULT 0)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        SQLiteDatabase db = helper.getWritableDatabase();
        if (TRANSACTION_URI.equals(uri)) {
            // The command is the first selection argument, so a null or empty array throws here.
            String command = selectionArgs[0];
            if ("beginTransaction".equals(command)) {
                db.beginTransaction();
            } else {
                if ("commit".equals(command)) {
                    db.setTransactionSuccessful();
                }
                db.endTransaction();
                // Observers are told on rollback as well as on commit.
                notifyChanged();
            }
            return null;
        }
        if (SYNC_COMPLETE_URI.equals(uri)) {
            notifyChanged();
            return null;
        }
        // The caller's selection is wrapped in parentheses and ANDed after the named query's own
        // condition; for example, "bpm > 60" turns WHERE 1 into WHERE 1 AND (bpm > 60).
        String filter = selection == null ? "" : " AND (" + selection + ")";
        // Named queries bind only the arguments after the name, so a selection used with them must
        // carry its values inline, without ? placeholders.
        String name = selectionArgs != null && selectionArgs.length > 0 ? selectionArgs[0] : "";
        Cursor cursor;
        if ("lastMeasurement".equals(name)) {
            cursor = db.rawQuery("SELECT " + ALL + " FROM " + TABLE + " WHERE 1" + filter + " ORDER BY timestamp DESC LIMIT 1", null);
        } else if ("measurementsSumPerMonth".equals(name)) {
            // One row per year and month, newest first, where _id is that month's largest row id;
            // for example, bpm 60 and 80 in one month give sessionCount 2 and sumBPM 140.
            cursor = db.rawQuery("SELECT MAX(_ID) AS _id, year, month, COUNT(*) AS sessionCount, SUM(bpm) AS sumBPM FROM "
                + TABLE + " WHERE 1" + filter + " GROUP BY year, month ORDER BY year DESC, month DESC", null);
        } else if ("measurementsLastAmount".equals(name)) {
            // selectionArgs[1] is the row limit; for example, "5" returns the five latest rows by
            // timestamp.
            cursor = db.rawQuery("SELECT " + ALL + " FROM " + TABLE + " WHERE 1" + filter
                + " ORDER BY timestamp DESC LIMIT ?", new String[]{selectionArgs[1]});
        } else if ("sessionsPerMonth".equals(name)) {
            cursor = db.rawQuery("SELECT " + ALL + " FROM " + TABLE + " WHERE year = ? AND month = ?" + filter
                + " ORDER BY timestamp DESC", new String[]{selectionArgs[1], selectionArgs[2]});
        } else {
            // Fallback: a projection is joined with commas and a null one means all columns;
            // selectionArgs bind to the selection as given.
            String columns = projection == null ? ALL : android.text.TextUtils.join(", ", projection);
            cursor = db.rawQuery("SELECT " + columns + " FROM " + TABLE + (selection == null ? "" : " WHERE " + selection)
                + (sortOrder == null ? "" : " ORDER BY " + sortOrder), selectionArgs);
        }
        // Ties the cursor to SESSIONS_URI, the Uri notifyChanged uses, whatever Uri was queried.
        cursor.setNotificationUri(getContext().getContentResolver(), SESSIONS_URI);
        return cursor;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // insertOrThrow raises SQLException on failure instead of returning -1, so the Uri below
        // carries a real row id.
        long id = helper.getWritableDatabase().insertOrThrow(TABLE, null, values);
        notifyChanged();
        return Uri.withAppendedPath(SESSIONS_URI, String.valueOf(id));
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The Uri is ignored; selection and arguments alone pick the rows, and a null selection
        // updates every row.
        int rows = helper.getWritableDatabase().update(TABLE, values, selection, selectionArgs);
        notifyChanged();
        return rows;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        // A null selection deletes every row; observers are notified even when no row matched.
        int rows = helper.getWritableDatabase().delete(TABLE, selection, selectionArgs);
        notifyChanged();
        return rows;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    private void notifyChanged() {
        getContext().getContentResolver().notifyChange(SESSIONS_URI, null);
    }
}
