package at.dradatro.server.comm.resources.data.promotion;

import java.util.LinkedHashMap;

/** The products a redeemed promo code grants, by name. */
public class RedeemPromoCodeResponse {
    private Products products;

    public Products getProducts() {
        return products;
    }

    /** Granted products by name; "gold" is the gold membership. */
    public static class Products extends LinkedHashMap<String, Grant> {
        public Grant getGold() {
            return get("gold");
        }
    }

    /** A product granted for some days; 0 or none for good. */
    public static class Grant {
        private Integer days;

        public Integer getDays() {
            return days;
        }
    }
}
