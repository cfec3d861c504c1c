/*
 * Defines one binding id, ALL, fixed at zero at class load.
 */
package app.ui;

public final class BindingIds {
    public static final int ALL;

    static {
        ALL = 0;
    }
}
