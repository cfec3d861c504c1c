/*
 * An EventSource listener with a single onReady callback.
 */
package app.ui;

public interface ReadyListener extends EventSource.Listener {

    void onReady();
}
