package com.dradatro.android.common.ui.activities;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Fades a page as it scrolls away, so the background shows through.
 */
final class BackgroundPageTransformer implements ViewPager.PageTransformer {

    BackgroundPageTransformer(BaseLoginActivity activity) {
    }

    @Override
    public void transformPage(View page, float position) {
        page.setAlpha(Math.max(0f, 1f - Math.abs(position)));
    }
}
