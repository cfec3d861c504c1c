/*
 * Lazily created global slot that holds the current tracker, initially a NoOpTracker.
 */
package app.ui;

public final class TrackerHolder {
    public static TrackerHolder instance;
    public EventTracker tracker = new NoOpTracker();
}
