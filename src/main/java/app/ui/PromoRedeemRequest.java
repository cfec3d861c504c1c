/*
 * Redeems a promo code through the Transport steps: createRequest builds the body from the code,
 * getPath names the redeem endpoint, and parseResponse turns the JSON answer into a
 * RedeemPromoCodeResponse. That response type is what PromoFeatureHelper.getFeatures reads the
 * granted products from.
 */
package app.ui;

import android.content.Context;

import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeRequest;
import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse;

/**
 * Redeems a promo code; the answer tells the products it grants.
 */
public final class PromoRedeemRequest implements Transport {
    final String promoCode;

    public PromoRedeemRequest(String promoCode, Context context) {
        this.promoCode = promoCode;
    }

    @Override
    public final Object createRequest() {
        RedeemPromoCodeRequest request = new RedeemPromoCodeRequest();
        request.setPromoCode(this.promoCode);
        return request;
    }

    @Override
    public final Object parseResponse(String json) {
        return JsonHelper.fromJson(json, RedeemPromoCodeResponse.class);
    }

    @Override
    public final String getPath() {
        return ApiEndpoint.promotionRedeemCode.path;
    }
}
