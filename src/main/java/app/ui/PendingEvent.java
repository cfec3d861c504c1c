/*
 * Immutable category and action pair queued for trackEvent; the only constructor fixes label to
 * null and value to zero.
 */
package app.ui;

public class PendingEvent {
    public final String category;
    public final String action;
    public final String label;
    public final long value;

    public PendingEvent(String category, String action) {
        this.category = category;
        this.action = action;
        label = null;
        value = 0;
    }
}
