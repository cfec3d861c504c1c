/*
 * Holds one Tracker, created when the class is initialised, and returns that same object from
 * every call.
 */
package com.dradatro.android.common.util.tracking;

/**
 * Hands out the app's tracker.
 */
public final class TrackingProvider {
    private static final Tracker TRACKER = new Tracker();

    private TrackingProvider() {
    }

    public static Tracker getInstance() {
        return TRACKER;
    }
}
