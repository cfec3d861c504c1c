package app.ui;

import android.app.Activity;
import android.content.Context;

/**
 * Analytics facade of the configuration. No analytics service is part of this app, so screen
 * views and events are logged.
 */
public class TrackingReporter {
    public void reportScreenView(Activity activity, String screenName) {
        Logger.tag("TrackingReporter").d("screen " + screenName);
    }

    public void reportEvent(Context context, String category, String action, String label, Long value) {
        Logger.tag("TrackingReporter").d("event " + category + "/" + action + "/" + label + "/" + value);
    }
}
