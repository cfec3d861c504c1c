/*
 * Holds a single INSTANCE; the private constructor keeps any other instance from being created.
 */
package app.ui;

public final class Singleton {

    public static final Singleton INSTANCE = new Singleton();

    private Singleton() {
    }
}
