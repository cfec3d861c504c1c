package at.dradatro.server.comm.resources.data.promotion;

/** Redeems a promo code for the logged-in user. */
public class RedeemPromoCodeRequest {
    private String promoCode;

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }
}
