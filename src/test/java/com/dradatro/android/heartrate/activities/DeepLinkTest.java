/*
 * Feeds VIEW intents with web and app-scheme URIs to HrDeepLinkingActivity and checks where it
 * routes them. follow builds the router, requires it to finish at once, and returns what it
 * started, or null if it started nothing. The tests then build the target screens from those
 * intents to check the section shown, the Go Pro page and the debug screen's values. logout runs
 * after each test and clears the uid set on the UserSession instance, so that value does not carry
 * into later tests.
 */
package com.dradatro.android.heartrate.activities;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.dradatro.android.heartrate.fragments.HistoryFragment;
import com.dradatro.android.heartrate.lite.R;
import com.pushwoosh.Pushwoosh;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import app.ui.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DeepLinkTest {
    /**
     * UserSession.getInstance() is shared state, and debugLinkShowsThePushIdsAndTheUid writes a
     * uid into it.
     */
    @After
    public void logout() {
        UserSession.getInstance().logout();
    }

    private static Intent link(String uri) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
    }

    private static Intent follow(String uri) {
        // Whatever the link, the router must finish right away; the assertion fails otherwise.
        HrDeepLinkingActivity router = Robolectric.buildActivity(HrDeepLinkingActivity.class, link(uri)).setup().get();
        assertTrue(router.isFinishing());
        // Null when the link matched nothing, which unknownLinkJustCloses relies on.
        return shadowOf(router).getNextStartedActivity();
    }

    @Test
    public void linksOpenTheMainScreenOnTheirSection() {
        // A web link with path history/heart-rate goes to MainActivity with the HISTORY section as
        // a serializable extra.
        Intent history = follow("https://www.fitness-app.example/history/heart-rate");
        assertEquals(MainActivity.class.getName(), history.getComponent().getClassName());
        assertEquals(HrDeepLinkingActivity.DeepLinkSection.HISTORY, history.getSerializableExtra(HrDeepLinkingActivity.EXTRA_DEEP_LINK_SECTION));
        Intent measure = follow("https://www.fitness-app.example/measure/heart-rate");
        assertEquals(HrDeepLinkingActivity.DeepLinkSection.MEASURE, measure.getSerializableExtra(HrDeepLinkingActivity.EXTRA_DEEP_LINK_SECTION));

        // The main screen shows the section's drawer item.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, history).setup().get();
        // Built from the routed intent, the main screen opens the History drawer fragment and
        // takes its title.
        assertTrue(main.getCurrentDrawerFragment() instanceof HistoryFragment);
        assertEquals(main.getString(R.string.history), main.getSupportActionBar().getTitle().toString());

        // The go-pro section opens the Go Pro page over the main screen.
        MainActivity pro = Robolectric.buildActivity(MainActivity.class, follow("com.dradatro.android.heartrate.lite://go-pro/heart-rate")).setup().get();
        // The go-pro link still lands on MainActivity, which itself then starts GoProActivity.
        assertEquals(GoProActivity.class.getName(), shadowOf(pro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void debugLinkShowsThePushIdsAndTheUid() {
        // Set before following the link so the debug screen has a uid to show.
        UserSession.getInstance().uidt.set("uid-42");
        Intent debug = follow("com.dradatro.android.heartrate.lite://debug-user-journey");
        assertEquals(DebugUserJourneyActivity.class.getName(), debug.getComponent().getClassName());
        DebugUserJourneyActivity screen = Robolectric.buildActivity(DebugUserJourneyActivity.class, debug).setup().get();
        // The app id is expected as a fixed string, while the hwid is compared with whatever the
        // Pushwoosh instance reports in this run.
        assertEquals("HRLITE-00000", text(screen, R.id.activity_debug_user_journey_text_pw_appid));
        assertEquals(Pushwoosh.getInstance().getHwid(), text(screen, R.id.activity_debug_user_journey_text_pw_hwid));
        assertEquals("uid-42", text(screen, R.id.activity_debug_user_journey_text_uidt));
    }

    @Test
    public void unknownLinkJustCloses() {
        // An app-scheme link with a host the router does not know: it finishes and starts nothing.
        assertNull(follow("com.dradatro.android.heartrate.lite://apps/heart-rate"));
    }

    /**
     * Casts to TextView, so an id for any other kind of view throws ClassCastException.
     */
    private static String text(DebugUserJourneyActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
