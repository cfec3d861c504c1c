package app.ui;

/**
 * A feature a promo code activated.
 */
public class PromoFeature {
    public Boolean enabled;
    /** Milliseconds when it ends; -1 never. */
    public Long expiry;
}
