package com.dradatro.android.heartrate.activities;

import android.os.Bundle;

import com.dradatro.android.common.ui.drawer.MaterialDrawerActivity;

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
}
