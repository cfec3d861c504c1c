package com.dradatro.android.heartrate.activities;

import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.widget.TextView;

import com.dradatro.android.heartrate.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void mainScreenShowsToolbarToggleAndLoggedOutCard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Toolbar toolbar = (Toolbar) main.findViewById(R.id.activity_material_drawer_toolbar);
        assertNotNull(toolbar.getNavigationIcon());
        DrawerLayout drawer = (DrawerLayout) main.findViewById(R.id.activity_material_drawer_layout);
        drawer.openDrawer(Gravity.START);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tap to log in", ((TextView) main.findViewById(R.id.view_avatar_first_name)).getText().toString());
    }
}
