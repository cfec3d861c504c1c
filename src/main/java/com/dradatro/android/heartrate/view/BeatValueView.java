/*
 * Extends TextView with setValue, which writes the bpm as digits, or the bpm_none string for zero
 * or a negative value.
 */
package com.dradatro.android.heartrate.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dradatro.android.heartrate.lite.R;

/**
 * A heart rate in bpm; 0 shows as no value.
 */
public class BeatValueView extends TextView {
    public BeatValueView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(int bpm) {
        setText(bpm > 0 ? String.valueOf(bpm) : getContext().getString(R.string.bpm_none));
    }
}
