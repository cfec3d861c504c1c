/*
 * Stores the system window's top inset from the latest insets and uses it as top padding while
 * applying is on, or 0 while it is off; the other paddings stay unchanged.
 */
package com.dradatro.android.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.WindowInsets;
import android.widget.RelativeLayout;

/**
 * RelativeLayout that, while told to, pads its top by the status bar's height.
 */
public class ApplyTopInsetRelativeLayout extends RelativeLayout {
    private boolean applyTopInset = true;
    private int topInset;

    public ApplyTopInsetRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setApplyTopInset(boolean applyTopInset) {
        this.applyTopInset = applyTopInset;
        setPadding(getPaddingLeft(), applyTopInset ? topInset : 0, getPaddingRight(), getPaddingBottom());
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Stored so that a later setApplyTopInset(true) can restore it; until insets arrive it is
        // 0, so no top padding is applied.
        topInset = insets.getSystemWindowInsetTop();
        setApplyTopInset(applyTopInset);
        return insets;
    }
}
