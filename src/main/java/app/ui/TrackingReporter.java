package app.ui;

import android.app.Activity;
import android.content.Context;

import com.dradatro.android.common.tracking.model.events.LoginEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Analytics facade of the configuration. No analytics service is part of this app, so screen
 * views and events are logged; screen names also go to the analytics activity tracker.
 */
public class TrackingReporter {
    public void reportScreenView(Activity activity, String screenName) {
        Logger.tag("TrackingReporter").d("screen " + screenName);
        // The analytics activity tracker hands it to the tracker (a sticky event, as the tracker
        // registers only when the first activity starts).
        EventBus.getDefault().postSticky(new TextHolder(screenName));
    }

    public void reportEvent(Context context, String category, String action, String label, Long value) {
        Logger.tag("TrackingReporter").d("event " + category + "/" + action + "/" + label + "/" + value);
    }

    public void init(Context context) {
        Logger.tag("TrackingReporter").d("init");
    }

    public void startSession(Activity activity) {
        Logger.tag("TrackingReporter").d("session " + activity.getClass().getSimpleName());
    }

    public void reportScreenView(Activity activity) {
        reportScreenView(activity, activity.getClass().getSimpleName());
    }

    public void reportEvent(LoginEvent event) {
        reportEvent(null, "Login", event.answer, event.provider, null);
    }
}
