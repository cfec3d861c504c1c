/*
 * Marker subtype of Callback that declares no methods of its own.
 */
package app.ui;

public interface ResultCallback extends Callback {
}
