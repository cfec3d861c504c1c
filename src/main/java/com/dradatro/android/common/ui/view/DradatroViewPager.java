/*
 * A ViewPager subclass that only passes its two constructors on, adding no behaviour of its own,
 * so layouts can use this type wherever a pager is declared.
 */
package com.dradatro.android.common.ui.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The app's view pager.
 */
public class DradatroViewPager extends ViewPager {
    public DradatroViewPager(Context context) {
        super(context);
    }

    public DradatroViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
