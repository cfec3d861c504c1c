/*
 * Covers when MainActivity opens the tutorial and how TutorialActivity's pager behaves. The first
 * test shows the tutorial starts on the first main screen but not on a second. This holds even
 * when the in-memory preferences holder has been cleared, so the record that the tour was shown is
 * kept outside that holder. The second test walks three pages, checking the image, the texts, the
 * selected indicator dot and a "Got it" button shown only on the last page. It then recreates on
 * the last page, taps "Got it", and leaves a fresh tutorial through its menu. page finds each
 * page's fragment by the tag the pager adapter gives it.
 */
package com.dradatro.android.heartrate.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradatro.android.heartrate.lite.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import app.ui.PreferencesHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TutorialTest {
    @After
    public void forgetPreferences() {
        // Clears the shared static holder so the next test's MainActivity starts from unloaded
        // preferences.
        PreferencesHolder.sessionPreferences = null;
    }

    @Test
    public void firstStartOpensTheTutorialOnce() {
        // No preferences loaded, as on a first start.
        PreferencesHolder.sessionPreferences = null;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent tutorial = shadowOf(main).getNextStartedActivity();
        assertEquals(TutorialActivity.class.getName(), tutorial.getComponent().getClassName());

        // Clearing it again means the second start cannot see a flag the first left in memory.
        PreferencesHolder.sessionPreferences = null;
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Nothing started: the tutorial opens only once.
        assertNull(shadowOf(again).getNextStartedActivity());
    }

    @Test
    public void threePagesTheIndicatorFollowsGotItOnTheLastPageAndLeave() {
        ActivityController<TutorialActivity> controller = Robolectric.buildActivity(TutorialActivity.class).setup();
        TutorialActivity tutorial = controller.get();
        // Lets the pager create its page fragments before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        View indicator = tutorial.findViewById(R.id.activity_tutorial_indicator);
        assertEquals(3, tutorial.pager.getAdapter().getCount());

        // Each row holds the image resource, the title string and the message string, in page
        // order.
        int[][] pages = {
            {R.drawable.tutorial_finger_camera, R.string.tutorial_page1_title, R.string.tutorial_page1_msg},
            {R.drawable.tutorial_history, R.string.tutorial_page2_title, R.string.tutorial_page2_msg},
            {R.drawable.tutorial_mesure_rest_hr, R.string.tutorial_page3_title, R.string.tutorial_page3_msg}};
        for (int i = 0; i < pages.length; i++) {
            // false means no smooth scroll, so the page changes at once.
            tutorial.pager.setCurrentItem(i, false);
            shadowOf(Looper.getMainLooper()).idle();
            View page = page(tutorial, i);
            ImageView image = (ImageView) page.findViewById(R.id.page_image);
            assertEquals(pages[i][0], shadowOf(image.getDrawable()).getCreatedFromResId());
            assertEquals(tutorial.getString(pages[i][1]), ((TextView) page.findViewById(R.id.page_title)).getText().toString());
            assertEquals(tutorial.getString(pages[i][2]), ((TextView) page.findViewById(R.id.page_message)).getText().toString());
            // The indicator has one child per page, and the child for the current page is
            // selected.
            assertTrue(((android.view.ViewGroup) indicator).getChildAt(i).isSelected());
            // "Got it" is visible only when i is 2, the last of the three pages.
            assertEquals(i == 2, page.findViewById(R.id.fragment_whats_new_got_it_button).getVisibility() == View.VISIBLE);
        }

        // Turned on the last page, the recreated page still offers "Got it", which closes the tour.
        controller.recreate();
        // After recreate the controller holds the new instance; the old reference would point at
        // the destroyed activity.
        tutorial = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        // Page 2 was current before recreation, so its rebuilt view is checked.
        View gotIt = page(tutorial, 2).findViewById(R.id.fragment_whats_new_got_it_button);
        assertEquals(View.VISIBLE, gotIt.getVisibility());
        gotIt.performClick();
        assertTrue(tutorial.isFinishing());

        // A fresh tutorial tests the second way out, the leave menu item.
        TutorialActivity left = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        assertFalse(left.isFinishing());
        shadowOf(left).clickMenuItem(R.id.menu_whats_new_tour_leave);
        assertTrue(left.isFinishing());
    }

    /**
     * Page fragments are tagged "android:switcher:<pager id>:<position>", as FragmentPagerAdapter
     * does with default item ids; fragment is null if that page has not been created.
     */
    private static View page(TutorialActivity tutorial, int position) {
        Fragment fragment = tutorial.getSupportFragmentManager()
            .findFragmentByTag("android:switcher:" + R.id.activity_tutorial_pager + ":" + position);
        return fragment.getView();
    }
}
