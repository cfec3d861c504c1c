/*
 * Follows the Go Pro path from the main screen's drawer to the store. The test finds the drawer
 * row by item id and clicks it, builds GoProActivity from the started intent, and checks the
 * screen-view event, the title and the Download button. Session preferences are set with the intro
 * marked as shown, so the first activity MainActivity starts is the Go Pro page rather than the
 * tutorial. A dynamic proxy takes the place of EventTracker and records only the screen names
 * passed to onScreenView.
 */
package com.dradatro.android.heartrate.activities;

import android.content.Intent;
import android.widget.ListView;

import com.dradatro.android.heartrate.HrConfiguration;
import com.dradatro.android.heartrate.lite.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import app.ui.DrawerItem;
import app.ui.EventTracker;
import app.ui.PreferencesHolder;
import app.ui.SessionPreferences;
import app.ui.TrackerHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GoProTest {
    @After
    public void forgetPreferences() {
        // The holder is a static field, so clearing it lets the next test start with no
        // preferences loaded.
        PreferencesHolder.sessionPreferences = null;
    }

    @Test
    public void fromTheDrawerThePageShowsAndDownloadOpensTheProAppsStorePage() {
        PreferencesHolder.sessionPreferences = new SessionPreferences();
        PreferencesHolder.sessionPreferences.introShown.set(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView drawer = (ListView) main.findViewById(R.id.activity_material_drawer_list);
        // Matching by id rather than position keeps the test valid if the drawer order changes;
        // the loop does not stop after the match.
        for (int i = 0; i < drawer.getCount(); i++) {
            if (((DrawerItem) drawer.getItemAtPosition(i)).getId() == HrConfiguration.DRAWER_ITEM_GO_PRO) {
                drawer.performItemClick(null, i, 0);
            }
        }
        Intent goPro = shadowOf(main).getNextStartedActivity();
        assertEquals(GoProActivity.class.getName(), goPro.getComponent().getClassName());

        final List<String> screens = new ArrayList<>();
        TrackerHolder.instance = new TrackerHolder();
        // Every call to the proxy returns null and is otherwise ignored, except onScreenView.
        TrackerHolder.instance.tracker = (EventTracker) Proxy.newProxyInstance(EventTracker.class.getClassLoader(),
            new Class<?>[] {EventTracker.class}, (proxy, method, args) -> {
                if (method.getName().equals("onScreenView")) {
                    // The second argument of onScreenView is taken as the screen name.
                    screens.add((String) args[1]);
                }
                return null;
            });
        // The tracker is installed before setup, so events sent while the page is created and
        // resumed are recorded.
        GoProActivity page = Robolectric.buildActivity(GoProActivity.class, goPro).setup().get();
        // Delivered while the page is in front, not only once the user leaves it.
        assertTrue(screens.toString(), screens.contains("go_pro"));
        assertEquals(page.getString(R.string.go_pro), page.getSupportActionBar().getTitle().toString());
        page.findViewById(R.id.download).performClick();
        Intent store = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // The link must start with the pro package's market details URI followed by "&"; the query
        // parameters after it are not checked.
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id=com.dradatro.android.heartrate.pro&"));
    }
}
