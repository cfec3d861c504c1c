package com.dradatro.android.heartrate.activities;

import com.dradatro.android.common.ui.activities.BaseLoginActivity;

import at.dradatro.server.comm.resources.data.settings.AppSettings;

/**
 * The heart-rate app's login screen; it goes on to MainActivity.
 */
public class HrLoginActivity extends BaseLoginActivity {
    /** The heart-rate app uses only the common app settings, which are stored already. */
    @Override
    protected void applyAppSettings(AppSettings settings) {
    }
}
