/*
 * Empty class whose only trait is being Serializable; it has no fields or methods.
 */
package app.ui;

import java.io.Serializable;

public final class SerializableMarker implements Serializable {
}
