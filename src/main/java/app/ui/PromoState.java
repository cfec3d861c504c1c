package app.ui;

/**
 * Holds the promo store; whoever needs it first creates it.
 */
public final class PromoState {
    public static PromoStore instance;
}
