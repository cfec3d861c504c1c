package com.dradatro.android.heartrate.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;

import com.dradatro.android.common.ui.drawer.MaterialDrawerActivity;

import app.ui.PermissionManager;
import app.ui.SettingsViewModel;

/**
 * The main screen: the drawer and the screen picked in it.
 */
public class MainActivity extends MaterialDrawerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsViewModel.getInstance().activity = this;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionManager.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /** Keeps the screen in its current orientation while locked, e.g. during a measurement. */
    public void applyOrientation(boolean lock) {
        setRequestedOrientation(lock ? ActivityInfo.SCREEN_ORIENTATION_LOCKED : ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    /** The kinds of measurement the history can be filtered by. */
    public enum FilterType {
        ALL, REST, BEFORE_SPORT, AFTER_SPORT, MAX, CUSTOM
    }
}
