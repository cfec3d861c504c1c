package app.ui;

/**
 * Base of the app's static helper classes; they hold no state.
 */
public abstract class HelperBase {
}
