/*
 * Covers MainActivity and its drawer in two tests. The first follows the real start path against
 * the local backend: StartActivity shows an image and after two seconds starts the login screen,
 * and "try the app" opens MainActivity on the measure fragment. There, the open drawer shows the
 * logged-out card, and clicking it goes back to StartActivity. The second picks History by drawer
 * position and checks the fragment, the title and the closed drawer. It then recreates the
 * activity to check that the choice survives, and finally clicks position 0.
 */
package com.dradatro.android.heartrate.activities;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dradatro.android.appstart.StartActivity;
import com.dradatro.android.backend.BackendServer;
import com.dradatro.android.heartrate.fragments.HistoryFragment;
import com.dradatro.android.heartrate.fragments.MainFragment;
import com.dradatro.android.heartrate.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen's drawer. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void startShowsTheSplashThenTheLoginThenMeasureWithToolbarToggleAndTheLoggedOutCardThatOpensTheLogin() throws Exception {
        BackendServer backend = BackendServer.start();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        ViewGroup content = (ViewGroup) start.findViewById(android.R.id.content);
        // The splash is the first child of the content view: an ImageView with a drawable set.
        assertNotNull(((ImageView) content.getChildAt(0)).getDrawable());
        // Advancing the looper clock two seconds lets the delayed start of the login screen run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent loginIntent = shadowOf(start).getNextStartedActivity();
        assertEquals(HrLoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        HrLoginActivity login = Robolectric.buildActivity(HrLoginActivity.class, loginIntent).setup().get();
        // Half a second for the login screen's posted work before its button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        login.findViewById(R.id.login_try_app).performClick();
        // Runs what the click posted, so the start of MainActivity is recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup().get();
        assertTrue(main.getCurrentDrawerFragment() instanceof MainFragment);
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.activity_material_drawer_toolbar);
        // A navigation icon shows that the drawer toggle is attached to the toolbar.
        assertNotNull(toolbar.getNavigationIcon());
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.activity_material_drawer_layout);
        drawer.openDrawer(Gravity.START);
        shadowOf(Looper.getMainLooper()).idle();
        // With no user logged in, the avatar's name field shows the log-in prompt.
        assertEquals("Tap to log in", ((TextView) main.findViewById(R.id.view_avatar_first_name)).getText().toString());
        // This build's drawer holds five items.
        assertEquals(5, ((ListView) main.findViewById(R.id.activity_material_drawer_list)).getCount());
        // Drops activities started earlier, so the next lookup sees only what the card click
        // starts.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.view_avatar_stats_root).performClick();
        // Logging in from the card goes back through the start screen rather than straight to the
        // login screen.
        assertEquals(StartActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        backend.stop();
    }

    @Test
    public void pickingAnItemSwapsTheScreenSetsTheTitleClosesTheDrawerAndSurvivesRecreation() {
        // The controller is kept because recreate() replaces the activity; later reads go through
        // controller.get() to reach the current instance.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        DrawerLayout drawer = (DrawerLayout) controller.get().findViewById(R.id.activity_material_drawer_layout);
        drawer.openDrawer(Gravity.START);
        ((ListView) controller.get().findViewById(R.id.activity_material_drawer_list)).performItemClick(null, 1, 0);
        // Runs the fragment transaction and the drawer close that the click posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getCurrentDrawerFragment() instanceof HistoryFragment);
        assertEquals(controller.get().getString(R.string.history), controller.get().getSupportActionBar().getTitle().toString());
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // Destroys the activity and builds a new one from its saved state; the drawer choice must
        // come back from that state.
        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().getCurrentDrawerFragment() instanceof HistoryFragment);
        assertEquals(controller.get().getString(R.string.history), controller.get().getSupportActionBar().getTitle().toString());

        // Measure's id equals History's position: the choice is made by id, not position.
        ((ListView) controller.get().findViewById(R.id.activity_material_drawer_list)).performItemClick(null, 0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // Position 0 is Measure, so this check fails if the choice were made by position and saved
        // state were misread.
        assertTrue(controller.get().getCurrentDrawerFragment() instanceof MainFragment);
    }
}
