/*
 * Lets the user pick a time of day in a preference dialog and stores it as epoch milliseconds.
 * onSetInitialValue loads the value from the persisted long or from the parsed default.
 * onCreateDialogView seeds the picker from it, and onDialogClosed writes the pick back through
 * setTime, which keeps the field, the stored value and the summary in step.
 */
package app.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.preference.DialogPreference;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TimePicker;

import java.util.Calendar;

/**
 * A time of day, picked in a dialog and kept as a long: the milliseconds of that time on the day
 * it was picked (only hour and minute count). Its default value is written "HH:mm".
 */
public class TimePreference extends DialogPreference {
    /**
     * Only the local hour and minute of this value are used; its date is the day it was set.
     */
    private long time;
    private TimePicker picker;

    public TimePreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected View onCreateDialogView() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        picker = new TimePicker(getContext());
        picker.setIs24HourView(DateFormat.is24HourFormat(getContext()));
        // Hour and minute are read in the device's time zone, so a value set as 07:30 on an
        // earlier day still shows 7 and 30.
        picker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));
        picker.setCurrentMinute(calendar.get(Calendar.MINUTE));
        return picker;
    }

    @Override
    protected void onDialogClosed(boolean positiveResult) {
        if (positiveResult) {
            long value = today(picker.getCurrentHour(), picker.getCurrentMinute());
            // When a change listener returns false, nothing is stored and the summary stays as it
            // was.
            if (callChangeListener(value)) {
                setTime(value);
            }
        }
    }

    @Override
    protected Object onGetDefaultValue(TypedArray a, int index) {
        // The default must be written hour:minute; "07:30" gives today at 07:30:00.000.
        String[] hourAndMinute = a.getString(index).split(":");
        return today(Integer.parseInt(hourAndMinute[0]), Integer.parseInt(hourAndMinute[1]));
    }

    @Override
    protected void onSetInitialValue(boolean restorePersistedValue, Object defaultValue) {
        setTime(restorePersistedValue ? getPersistedLong(time) : (Long) defaultValue);
    }

    private void setTime(long value) {
        time = value;
        persistLong(value);
        setSummary(DateFormat.getTimeFormat(getContext()).format(value));
    }

    private static long today(int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
