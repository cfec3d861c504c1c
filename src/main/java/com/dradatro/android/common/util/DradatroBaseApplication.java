/*
 * Application class that keeps itself in a static field, builds the app configuration and starts
 * the CRM when the process starts. It then sends each activity lifecycle call to one analytics
 * tracker through a callback it registers. The tracker getter hands back the single instance that
 * TrackingProvider holds.
 */
package com.dradatro.android.common.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.dradatro.android.common.util.tracking.Tracker;
import com.dradatro.android.common.util.tracking.TrackingProvider;
import com.dradatro.android.heartrate.HrConfiguration;

import app.ui.ActivityLifecycleListener;
import app.ui.AnalyticsActivityTracker;
import app.ui.CrmConfig;
import app.ui.CrmManager;

/**
 * The application: creates the configuration and hands activity lifecycle calls to the
 * analytics tracker.
 */
public class DradatroBaseApplication extends Application {
    /**
     * Null until onCreate runs; code that reads the default shared preferences through
     * getInstance, such as ObservableValue, needs this field set.
     */
    private static DradatroBaseApplication instance;

    public static DradatroBaseApplication getInstance() {
        return instance;
    }

    /** The app's tracker. */
    public Tracker getTracker() {
        return TrackingProvider.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, before the configuration and the CRM are created, so anything they call that
        // reads getInstance already gets this application.
        instance = this;
        // The object is created for its constructor only; this class keeps no reference to it.
        new HrConfiguration();
        // The CRM follows the user's login state from now on.
        CrmManager.INSTANCE.initialize(this, new CrmConfig());
        // One listener serves every activity, so it sees the lifecycle calls of all activities in
        // the order the framework makes them.
        final ActivityLifecycleListener listener = new AnalyticsActivityTracker();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                listener.onActivityCreated(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                listener.onActivityStarted(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                listener.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                listener.onActivityPaused(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                listener.onActivityStopped(activity);
            }

            // State saving is the one callback that the listener is never told about.
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                listener.onActivityDestroyed(activity);
            }
        });
    }
}
