/*
 * Runs the tutorial: a ViewPager filled by TutorialPagerAdapter with a page indicator under it.
 * Views are bound with ButterKnife after the layout is set. A page-change listener forwards scroll
 * offsets and selections to the indicator, and the menu's leave item closes the screen.
 */
package com.dradatro.android.heartrate.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.heartrate.lite.R;
import com.dradatro.android.ui.components.pagerindicator.RtPagerIndicator;

import app.ui.HeartRateHelper;
import app.ui.TutorialPagerAdapter;

public class TutorialActivity extends DradatroBaseFragmentActivity {

    /**
     * Must not be private, since ButterKnife assigns it from outside the class.
     */
    @BindView(R.id.activity_tutorial_pager)
    public ViewPager pager;

    @BindView(R.id.activity_tutorial_indicator)
    protected RtPagerIndicator indicator;

    private TutorialPagerAdapter pagerAdapter;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_tutorial);

        // Must run after setContentLayout and before the pager and indicator are used, or both
        // fields are still null.
        ButterKnife.bind(this);

        // Remove the navigation icon from the toolbar
        getToolbar().setNavigationIcon(null);
        final Toolbar toolbar = getToolbar();
        // The title is inset by the keyline_1 width, because the navigation icon has been removed.
        final int keyline1Width = toolbar.getResources().getDimensionPixelSize(R.dimen.keyline_1);
        toolbar.setContentInsetsAbsolute(keyline1Width, 0);

        pagerAdapter = new TutorialPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);
        indicator.setViewPager(pager);

        // Passing the position and fraction lets the indicator follow a swipe: position 0 with
        // offset 0.5 is halfway to page 1.
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
                TutorialActivity.this.indicator.setPageScrolled(position, positionOffset);
            }

            @Override
            public void onPageSelected(final int position) {
                TutorialActivity.this.indicator.setSelectedPage(position);
            }

            @Override
            public void onPageScrollStateChanged(final int state) {}
        });
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        getMenuInflater().inflate(R.menu.menu_whats_new_tour, menu);
        // don't show "go pro" option on heart rate
        menu.findItem(R.id.menu_whats_new_tour_gopro).setVisible(false);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final int itemId = item.getItemId();
        if (itemId == R.id.menu_whats_new_tour_leave) {
            finish();
            return true;
        } else if (itemId == R.id.menu_whats_new_tour_gopro) {
            HeartRateHelper.openProPage(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // Finishes explicitly before the default back handling runs.
        finish();

        super.onBackPressed();
    }

}
