/*
 * EventTracker in which every method returns without doing anything. TrackerHolder installs it as
 * the default, so queued analytics are drained and discarded until other code assigns a real
 * tracker.
 */
package app.ui;

import android.content.Context;

/**
 * No-operation tracker.
 */
public final class NoOpTracker implements EventTracker {
    @Override
    public final void onError(Context context, int resultCode, String message) {

    }

    @Override
    public final void onProgress(int progressCode) {

    }

    @Override
    public final void trackPayload(EventPayload payload) {

    }

    @Override
    public final void trackEvent(Context context, String category, String action, String label, Long value) {

    }

    @Override
    public final void onScreenView(Context context, String screenName) {

    }

    @Override
    public final void onStart(Context context) {

    }

    @Override
    public final void onAction(Context context, int actionCode) {

    }
}
