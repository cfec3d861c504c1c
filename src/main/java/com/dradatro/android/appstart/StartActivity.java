/*
 * Runs the launch screen. onCreate shows the image and background colour from a lazily created
 * SplashConfig, onResume schedules the login screen after SPLASH_MILLIS, and onPause cancels it.
 */
package com.dradatro.android.appstart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.dradatro.android.heartrate.activities.HrLoginActivity;

import app.ui.SplashConfig;

/**
 * The launcher: shows the splash for a moment, then the login screen.
 */
public class StartActivity extends Activity {
    /**
     * The delay is 1.5 seconds, counted again from each onResume.
     */
    static final long SPLASH_MILLIS = 1500;

    private final Handler handler = new Handler();
    private final Runnable next = () -> {
        startActivity(new Intent(this, HrLoginActivity.class));
        // finish takes the splash off the back stack, so pressing Back on the login screen does
        // not return to it.
        finish();
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared config is created on the first launch and reused by later ones.
        if (SplashConfig.instance == null) {
            SplashConfig.instance = new SplashConfig();
        }
        ImageView splash = new ImageView(this);
        splash.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        splash.setImageResource(SplashConfig.instance.getImageResId());
        splash.setBackgroundResource(SplashConfig.instance.getBackgroundColor());
        setContentView(splash);
    }

    @Override
    protected void onResume() {
        super.onResume();
        handler.postDelayed(next, SPLASH_MILLIS);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // With the runnable removed, leaving during the splash opens no login screen later. Coming
        // back waits the full 1500 ms again.
        handler.removeCallbacks(next);
    }
}
