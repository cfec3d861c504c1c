package app.ui;

/**
 * Holds the cross-promotion settings; callers create them on first use.
 */
public final class CrossPromoHolder {
    public static CrossPromoConfig crossPromoConfig;
}
