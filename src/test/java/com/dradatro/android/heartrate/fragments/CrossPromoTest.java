/*
 * Checks the page of the maker's other apps, reached from the main screen's drawer. The test
 * installs two of the maker's packages in the shadow package manager and records the Play Store as
 * this app's installer. It opens the main screen through MeasureScreens, clicks the row whose id
 * is the apps item, and builds CrossPromoActivity from the started intent. The grid then has four
 * entries and the congratulations view shows. A click on a grid item and the toolbar's store
 * action each start a market link.
 */
package com.dradatro.android.heartrate.fragments;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dradatro.android.heartrate.HrConfiguration;
import com.dradatro.android.heartrate.activities.CrossPromoActivity;
import com.dradatro.android.heartrate.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.DrawerItem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The page of the maker's other apps, from the drawer. */
@RunWith(RobolectricTestRunner.class)
public class CrossPromoTest extends MeasureScreens {
    @Test
    public void theAppsPageOffersTheAppsNotInstalledInTheStore() {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        for (String name : new String[]{"running", "cycling"}) {
            PackageInfo installed = new PackageInfo();
            installed.packageName = "com.dradatro.android." + name + ".lite";
            // Registers the running and cycling lite packages as installed, so the page sees them
            // on the device.
            shadowOf(packageManager).installPackage(installed);
        }
        // com.android.vending is the Play Store's package name, set as the installer of this app.
        packageManager.setInstallerPackageName(RuntimeEnvironment.getApplication().getPackageName(), "com.android.vending");
        // openMain, main and idle come from MeasureScreens.
        openMain();

        ListView drawer = (ListView) main.findViewById(R.id.activity_material_drawer_list);
        // The row is found by its id, and the loop runs on after the match.
        for (int position = 0; position < drawer.getCount(); position++) {
            if (((DrawerItem) drawer.getItemAtPosition(position)).getId() == HrConfiguration.DRAWER_ITEM_APPS) {
                drawer.performItemClick(null, position, 0);
            }
        }
        Intent page = shadowOf(main).getNextStartedActivity();
        CrossPromoActivity apps = Robolectric.buildActivity(CrossPromoActivity.class, page).setup().get();
        idle();
        GridView grid = (GridView) apps.findViewById(R.id.fragment_cross_promo_gridview);
        // Four entries with the running and cycling apps installed.
        assertEquals(4, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, apps.findViewById(R.id.fragment_cross_promo_congratulations).getVisibility());

        grid.performItemClick(null, 0, 0);
        // The first grid cell opens the store page of the pushups app.
        assertTrue(shadowOf(apps).getNextStartedActivity().getDataString().startsWith("market://details?id=com.dradatro.android.pushups.lite&"));
        assertTrue(apps.getToolbar().getMenu().findItem(R.id.action_play_store).isVisible());
        shadowOf(apps).clickMenuItem(R.id.action_play_store);
        // The store action opens the store page of this app itself.
        assertTrue(shadowOf(apps).getNextStartedActivity().getDataString().startsWith("market://details?id=com.dradatro.android.heartrate.lite&"));
    }
}
