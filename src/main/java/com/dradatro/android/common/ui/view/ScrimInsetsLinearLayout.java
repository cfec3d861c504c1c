/*
 * Paints the status bar scrim colour across the strip at the top that the system window insets
 * cover, drawn over the layout's children. The inset height is saved when insets are applied, and
 * draw uses it after the normal drawing.
 */
package com.dradatro.android.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.LinearLayout;

import com.dradatro.android.common.R;

/**
 * Drawer panel that draws the status bar scrim over its top inset.
 */
public class ScrimInsetsLinearLayout extends LinearLayout {
    private int topInset;

    public ScrimInsetsLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this a layout with no background could have its own draw skipped, and the scrim
        // would not appear.
        setWillNotDraw(false);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        topInset = insets.getSystemWindowInsetTop();
        invalidate();
        return super.onApplyWindowInsets(insets);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // Runs after super.draw so the scrim lies above the children; save and restore keep the
        // clip from reaching later drawing, and the colour fills only the 0 to topInset strip.
        if (topInset > 0) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), topInset);
            canvas.drawColor(getResources().getColor(R.color.status_bar_scrim));
            canvas.restore();
        }
    }
}
