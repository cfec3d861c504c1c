/*
 * Drives the social network settings screen, reached by tapping its preference in the settings
 * list. The Facebook and Twitter buttons are each clicked twice, and their label must switch
 * between Connect and Disconnect with every click; for Facebook the session's access token is
 * checked too. Unticking both auto-share boxes must write false under their preference keys.
 */
package com.dradatro.android.heartrate.social;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;

import com.dradatro.android.heartrate.activities.SettingsActivity;
import com.dradatro.android.heartrate.activities.SocialNetworkSettingsActivity;
import com.dradatro.android.heartrate.lite.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.ui.UserSession;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: the social network settings, opened from the settings. */
@RunWith(RobolectricTestRunner.class)
public class SocialNetworkSettingsTest extends SocialScreens {
    @Test
    public void connectAndDisconnectNetworksAndStoreAutoShare() {
        // The Facebook account is prepared first so the Connect click can obtain a token.
        facebookAccount();
        SettingsActivity settings = openSettings().get();
        tap((ListView) root(settings).getView(), root(settings).findPreference("social_networks"));
        Intent opened = shadowOf(settings).getNextStartedActivity();
        SocialNetworkSettingsActivity screen = Robolectric.buildActivity(SocialNetworkSettingsActivity.class, opened).setup().get();

        Button facebook = (Button) screen.findViewById(R.id.settings_facebook_button);
        assertEquals("Connect", facebook.getText().toString());
        click(screen, R.id.settings_facebook_button);
        assertEquals("Disconnect", facebook.getText().toString());
        assertTrue(UserSession.getInstance().hasFacebookAccessToken());
        click(screen, R.id.settings_facebook_button);
        assertEquals("Connect", facebook.getText().toString());
        assertFalse(UserSession.getInstance().hasFacebookAccessToken());

        Button twitter = (Button) screen.findViewById(R.id.settings_twitter_button);
        assertEquals("Connect", twitter.getText().toString());
        click(screen, R.id.settings_twitter_button);
        // The Twitter click starts an authorization that must be completed before the button shows
        // Disconnect.
        authorizeTwitter();
        assertEquals("Disconnect", twitter.getText().toString());
        click(screen, R.id.settings_twitter_button);
        assertEquals("Connect", twitter.getText().toString());

        CheckBox autoShareFb = (CheckBox) screen.findViewById(R.id.settings_facebook_auto_share);
        // Auto-share to Facebook starts ticked, so one click unticks it.
        assertTrue(autoShareFb.isChecked());
        click(screen, R.id.settings_facebook_auto_share);
        click(screen, R.id.settings_twitter_auto_share);
        // The default of true in getBoolean means a false can only come from a value the click
        // stored.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("autoShareFb", true));
        assertFalse(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getBoolean("autoShareTwitter", true));
    }
}
