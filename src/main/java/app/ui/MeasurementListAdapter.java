/*
 * Builds an expandable history list from a content provider. The group cursor gives one row per
 * month with year, month, sessionCount and sumBPM columns, and for each group getChildrenCursor
 * queries that month's measurements, narrowed to sessionType when it is set. Group rows show the
 * month name with the count and an integer average bpm. Child rows are bound through a
 * MeasurementViewHolder made with the row, which is passed firstValue and lastValue.
 */
package app.ui;

import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CursorTreeAdapter;
import android.widget.TextView;

import com.dradatro.android.heartrate.lite.R;
import com.dradatro.android.heartrate.provider.HrContentProvider;
import com.dradatro.android.heartrate.view.MeasurementViewHolder;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * The history list: a group per month (newest first) with its count and average bpm, and the
 * month's measurements as its children, filtered by the session type when one is set.
 */
public class MeasurementListAdapter extends CursorTreeAdapter {
    public HeartRateTypes.MeasurementType sessionType;
    public float firstValue;
    public float lastValue;

    private final Context context;
    private final DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT);
    private final SimpleDateFormat monthFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());

    public MeasurementListAdapter(Context context, Cursor cursor, HeartRateTypes.MeasurementType sessionType, float firstValue, float lastValue) {
        super(cursor, context);
        this.context = context;
        this.sessionType = sessionType;
        this.firstValue = firstValue;
        this.lastValue = lastValue;
    }

    @Override
    protected Cursor getChildrenCursor(Cursor groupCursor) {
        // A null sessionType queries every type; otherwise the selection is "type=" followed by
        // the id from HeartRateMapper.
        String selection = sessionType == null ? null : "type=" + HeartRateMapper.toTypeId(sessionType);
        String year = String.valueOf(groupCursor.getInt(groupCursor.getColumnIndexOrThrow("year")));
        String month = String.valueOf(groupCursor.getInt(groupCursor.getColumnIndexOrThrow("month")));
        // The selection arguments carry a query name followed by the group's year and month, read
        // from the group cursor's own columns.
        return context.getContentResolver().query(HrContentProvider.CONTENT_URI, null, selection,
            new String[]{"sessionsPerMonth", year, month}, null);
    }

    @Override
    protected View newGroupView(Context context, Cursor cursor, boolean isExpanded, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.view_history_month, parent, false);
    }

    @Override
    protected void bindGroupView(View view, Context context, Cursor cursor, boolean isExpanded) {
        int count = cursor.getInt(cursor.getColumnIndexOrThrow("sessionCount"));
        // The average shown below uses integer division and reads 0 when count is 0; for example,
        // sumBPM 430 over 6 sessions shows 71.
        int sum = cursor.getInt(cursor.getColumnIndexOrThrow("sumBPM"));
        Calendar month = Calendar.getInstance();
        // Clearing zeroes every field, so the date lands at midnight on the 1st. The cursor's
        // month is 1-based and Calendar's is 0-based, so a stored 3 (March) is set as 2.
        month.clear();
        month.set(cursor.getInt(cursor.getColumnIndexOrThrow("year")), cursor.getInt(cursor.getColumnIndexOrThrow("month")) - 1, 1);
        ((TextView) view.findViewById(R.id.history_month_title)).setText(monthFormat.format(month.getTime()) + " (" + count + ")");
        ((TextView) view.findViewById(R.id.history_month_average)).setText(
            context.getString(R.string.avg) + " " + (count > 0 ? sum / count : 0) + " " + context.getString(R.string.bpm));
    }

    @Override
    protected View newChildView(Context context, Cursor cursor, boolean isLastChild, ViewGroup parent) {
        View row = LayoutInflater.from(context).inflate(R.layout.view_measurement_row, parent, false);
        // The list handles the row's clicks.
        row.setClickable(false);
        // The holder is not kept here; bindChildView reads the row's tag back as a
        // MeasurementViewHolder, so binding relies on that tag being this holder.
        new MeasurementViewHolder(row);
        return row;
    }

    @Override
    protected void bindChildView(View view, Context context, Cursor cursor, boolean isLastChild) {
        ((MeasurementViewHolder) view.getTag()).bind(context, dateFormat, firstValue, lastValue, cursor);
    }
}
