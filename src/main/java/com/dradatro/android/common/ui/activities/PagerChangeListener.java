package com.dradatro.android.common.ui.activities;

import android.support.v4.view.ViewPager;

/**
 * Follows the pager: scrolls the pages that take offsets and the background image, and keeps the
 * current page.
 */
final class PagerChangeListener implements ViewPager.OnPageChangeListener {
    private final BaseLoginActivity activity;

    PagerChangeListener(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        BaseLoginActivity.notifyPageScrolled(activity, position, positionOffset);
        if (activity.offsetImageEnabled) {
            activity.offsetImage.setOffsetX(activity.pageOffset * (position + positionOffset));
        }
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPage = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
