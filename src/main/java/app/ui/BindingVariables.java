/*
 * Numeric ids for binding variables, used as keys in AppDataBinderMapper.BrNames to turn an id
 * back into its name. The numbering skips 5, 9 and 12, so that table cannot resolve those ids.
 */
package app.ui;

public final class BindingVariables {
    public static final int allId = 0;
    public static final int clickListenerId = 1;
    public static final int ctaClickListenerId = 2;
    public static final int dataId = 3;
    public static final int errorTextId = 4;
    public static final int iconDrawableId = 6;
    public static final int isErrorShownId = 7;
    public static final int listenerId = 8;
    public static final int positionId = 10;
    public static final int rowTextId = 11;
    public static final int titleId = 13;
    public static final int topTextVisibleId = 14;
    public static final int valueId = 15;
}
