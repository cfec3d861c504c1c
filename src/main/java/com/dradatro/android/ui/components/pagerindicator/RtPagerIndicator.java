package com.dradatro.android.ui.components.pagerindicator;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.dradatro.android.heartrate.lite.R;

/**
 * The dots below a pager: one per page, the current page's dot highlighted (selected).
 */
public class RtPagerIndicator extends LinearLayout {
    public RtPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setViewPager(ViewPager pager) {
        removeAllViews();
        int size = getResources().getDimensionPixelSize(R.dimen.pager_indicator_dot);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            View dot = new View(getContext());
            dot.setBackgroundResource(R.drawable.pager_indicator_dot);
            LayoutParams params = new LayoutParams(size, size);
            params.setMargins(size / 2, 0, size / 2, 0);
            addView(dot, params);
        }
        setSelectedPage(pager.getCurrentItem());
    }

    /** While swiping, the dot of the page that fills most of the pager is highlighted. */
    public void setPageScrolled(int position, float positionOffset) {
        setSelectedPage(Math.round(position + positionOffset));
    }

    public void setSelectedPage(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
        }
    }
}
