package com.dradatro.android.common.ui.fragments;

/**
 * A login page that follows the pager's scrolling.
 */
public interface ScrollableFragment {
    void setScrollOffset(float offset);
}
