/*
 * Hosts the settings screens in one content container. The first screen is the fragment class
 * named by the "showFragment" extra, or the root settings fragment when that extra is missing or
 * cannot be instantiated. Preference taps either replace the content with a child fragment on the
 * back stack or start the preference's intent. When the screen pauses and a logged-in user's
 * profile has changed, the changed fields are committed and sent to the server, and the outcome is
 * only logged.
 */
package com.dradatro.android.heartrate.activities;

import android.content.Intent;
import android.os.Bundle;
import android.preference.Preference;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.heartrate.lite.R;
import com.dradatro.android.webservice.RequestExecutor;

import app.ui.ActivityResultHandler;
import app.ui.Callback;
import app.ui.Logger;
import app.ui.SettingsPreferenceFragment;
import app.ui.SettingsRootFragment;
import app.ui.UserSession;
import app.ui.UserStorage;

public class SettingsActivity extends AppCompatActivity implements SettingsPreferenceFragment.PreferenceStartCallback
{
    private Toolbar toolbar;
    /**
     * Only saved and restored here; nothing in this class sets it to true.
     */
    private boolean settingsRoot = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);

        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ProjectConfiguration.getInstance().getTrackingReporter().reportScreenView(this, "settings");

        // On recreation the fragment manager restores the fragment tagged "f" itself, so adding
        // another one would stack a duplicate.
        if (savedInstanceState == null)
        {
            Fragment fragment = null;
            if (getIntent().hasExtra("showFragment"))
            {
                fragment = createFragment(getIntent().getStringExtra("showFragment"));
            }
            // Also covers a class that could not be loaded or is not a Fragment, since
            // createFragment returns null for both.
            if (fragment == null)
            {
                fragment = new SettingsRootFragment();
            }

            getSupportFragmentManager().beginTransaction().add(R.id.activity_settings_content, fragment, "f").commit();
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();

        UserSession userSession = UserSession.getInstance();
        if (userSession.isLoggedIn() && userSession.hasChanges())
        {
            // prepareForUpdate runs before the field commits; each commit is called whether or not
            // that field changed, and the request is then built from the session.
            userSession.prepareForUpdate();
            userSession.firstName.commit();
            userSession.lastName.commit();
            userSession.gender.commit();
            userSession.birthday.commit();
            userSession.height.commit();
            userSession.weight.commit();
            userSession.unitSystem.commit();
            // The callbacks only log, so a failed update is not retried and the user is not told.
            RequestExecutor.updateUser(UserStorage.createUpdateRequest(userSession), new Callback()
            {
                @Override
                public void onSuccess(int requestCode, Object responseObj)
                {
                    Logger.forTag("example.heartrate").info("SettingsActivity::onPause, userUpdate onSuccess!");
                }

                @Override
                public void onFailure(int requestCode, Exception exp, String msg)
                {
                    Logger.forTag("example.heartrate").error(exp, "SettingsActivity::onPause, userUpdate error!");
                }
            });
        }
    }

    /**
     * Instantiates a class by its fully qualified name through its no-argument constructor; any
     * exception is logged and yields null.
     */
    private static Fragment createFragment(String className)
    {
        try
        {
            Object fragment = Class.forName(className).newInstance();
            // A class that loads but is not a support Fragment also falls through to null.
            if (fragment instanceof Fragment)
            {
                return (Fragment) fragment;
            }
        }
        catch (Exception e)
        {
            Logger.forTag("SettingsActivity").error(e, "createFragment");
        }
        return null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Up behaves like Back, so a child fragment on the back stack is popped before the
            // activity closes.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to the handler for this activity after the superclass has seen
        // them.
        ActivityResultHandler.forActivity(this).onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.putBoolean("isSettingsRoot", this.settingsRoot);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);
        // Saved state must be non-null here, which the framework guarantees when it calls this
        // method.
        this.settingsRoot = savedInstanceState.getBoolean("isSettingsRoot");
    }

    /**
     * A fragment class name takes priority over an intent. True is returned even when
     * instantiation fails, so the caller treats the tap as handled.
     */
    @Override
    public final boolean onPreferenceStartFragment(Preference pref)
    {
        if(!TextUtils.isEmpty(pref.getFragment()))
        {
            try
            {
                Fragment fragment = (Fragment) Class.forName(pref.getFragment()).newInstance();
                // The "child" back-stack entry lets Back or Up return to the previous settings
                // fragment.
                getSupportFragmentManager().beginTransaction().addToBackStack("child").replace(R.id.activity_settings_content, fragment, "f").commit();
            }
            catch (Exception e)
            {
                Logger.forTag("SettingsActivity").error(e, "onPreferenceStartFragment");
            }
            return true;
        }
        else if (pref.getIntent() != null)
        {
            startActivity(pref.getIntent());
            return true;
        }
        // False leaves a preference with neither a fragment nor an intent to the caller's default
        // handling.
        return false;
    }
}
