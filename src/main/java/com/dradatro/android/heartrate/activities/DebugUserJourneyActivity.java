/*
 * Shows identifiers for the current install: the push app ID from the manifest metadata, the
 * Pushwoosh hardware ID and push token, and the signed-in user's UID. All four are read once in
 * onCreate and written into text views, and nothing refreshes them afterwards. A toast tells the
 * tester to long-press to copy, and the toolbar is titled as the debug user journey screen.
 */
package com.dradatro.android.heartrate.activities;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;
import android.widget.Toast;

import app.ui.UserSession;
import com.pushwoosh.Pushwoosh;
import com.dradatro.android.heartrate.activities.base.HeartRateBaseActivity;
import com.dradatro.android.heartrate.lite.R;

public class DebugUserJourneyActivity extends HeartRateBaseActivity
{
    /**
     * Filled once in onCreate, and the layout must contain each of these IDs or findViewById
     * returns null and setText throws.
     */
    protected TextView appIdText;
    protected TextView hwidText;
    protected TextView pushTokenText;
    protected TextView uidtText;

    private Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_user_journey);
        toolbar = (Toolbar) findViewById(R.id.activity_debug_user_journey_toolbar);
        // The toolbar is installed as the support action bar here, so that getSupportActionBar at
        // the end of onCreate returns a bar that can take the title.
        setSupportActionBar(toolbar);

        appIdText = (TextView) findViewById(R.id.activity_debug_user_journey_text_pw_appid);
        hwidText = (TextView) findViewById(R.id.activity_debug_user_journey_text_pw_hwid);
        pushTokenText = (TextView) findViewById(R.id.activity_debug_user_journey_text_push_token);
        uidtText = (TextView) findViewById(R.id.activity_debug_user_journey_text_uidt);

        try
        {
            // GET_META_DATA is needed for metaData to be filled. If PW_APPID is absent the text is
            // set to null. If the bundle is missing or the package lookup fails, the catch
            // swallows the error and the view keeps its layout text.
            ApplicationInfo selfInfo = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA );
            appIdText.setText(selfInfo.metaData.getString("PW_APPID"));
        }
        catch (Exception e)
        {
            // NOOP
        }

        hwidText.setText(Pushwoosh.getInstance().getHwid());
        pushTokenText.setText(Pushwoosh.getInstance().getPushToken());
        // This requires UserSession to already hold a user. The call sits outside the try, so a
        // null user would throw from onCreate.
        uidtText.setText(UserSession.getInstance().user.getUid());

        Toast.makeText(this, "Long-press on the values to select & copy them", Toast.LENGTH_LONG).show();

        ActionBar actionBar = getSupportActionBar();
        if ( actionBar != null)
        {
            actionBar.setTitle(R.string.label_debug_user_journey);
        }

    }
}
