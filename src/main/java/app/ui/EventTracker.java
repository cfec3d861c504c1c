/*
 * Contract for analytics sinks. AnalyticsActivityTracker calls the screen-view, event and payload
 * methods, and NoOpTracker implements every method as empty.
 */
package app.ui;

import android.content.Context;

public interface EventTracker {
    @Deprecated
    void trackPayload(EventPayload payload);

    void trackEvent(Context context, String category, String action, String label, Long value);

    void onScreenView(Context context, String screenName);

    void onError(Context context, int code, String error);

    void onProgress(int progress);

    void onStart(Context context);

    void onAction(Context context, int action);
}
