/*
 * Marker subtype of ResultCallback that declares no methods of its own.
 */
package app.ui;

public interface ListenerCallback extends ResultCallback {
}
