/*
 * Integer keys for binding variables. Each value equals the same-named constant in
 * BindingVariables, so AppDataBinderMapper's convertBrIdToString(titleKey) yields "title".
 */
package app.ui;

public final class IdKeys {
    public static final int allKey = 0;
    public static final int ctaClickListenerKey = 2;
    public static final int dataKey = 3;
    public static final int errorTextKey = 4;
    public static final int iconDrawableKey = 6;
    public static final int isErrorShownKey = 7;
    public static final int listenerKey = 8;
    public static final int positionKey = 10;
    public static final int rowTextKey = 11;
    public static final int titleKey = 13;
    public static final int valueKey = 15;
}
