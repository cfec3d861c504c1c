/*
 * Concrete subclass of SecondaryBase that adds no members or overrides.
 */
package app.ui;

public class SecondaryBaseB extends SecondaryBase {
}
