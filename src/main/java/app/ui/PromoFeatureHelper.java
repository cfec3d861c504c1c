package app.ui;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

import at.dradatro.server.comm.resources.data.promotion.RedeemPromoCodeResponse;

/**
 * The features that promo codes activated, kept on the device by name. The gold membership is a
 * product of its own, not a feature.
 */
public final class PromoFeatureHelper {
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;

    private final SharedPreferences features;
    private final Gson gson = new Gson();

    private PromoFeatureHelper(Context context) {
        features = context.getSharedPreferences("promo_features", Context.MODE_PRIVATE);
    }

    public static PromoFeatureHelper getInstance(Context context) {
        return new PromoFeatureHelper(context);
    }

    /** Every feature activated so far, expired ones included. */
    public Map<String, PromoFeature> getActiveFeatures() {
        Map<String, PromoFeature> active = new LinkedHashMap<>();
        for (Map.Entry<String, ?> entry : features.getAll().entrySet()) {
            active.put(entry.getKey(), gson.fromJson((String) entry.getValue(), PromoFeature.class));
        }
        return active;
    }

    /** The features a redeemed code grants; they are stored as active. */
    public Map<String, PromoFeature> getFeatures(RedeemPromoCodeResponse response) {
        Map<String, PromoFeature> granted = new LinkedHashMap<>();
        if (response == null || response.getProducts() == null) {
            return granted;
        }
        SharedPreferences.Editor editor = features.edit();
        for (Map.Entry<String, RedeemPromoCodeResponse.Grant> product : response.getProducts().entrySet()) {
            if (product.getKey().equals("gold")) {
                continue;
            }
            Integer days = product.getValue() == null ? null : product.getValue().getDays();
            PromoFeature feature = new PromoFeature();
            feature.enabled = Boolean.TRUE;
            feature.expiry = days == null || days <= 0 ? -1L : System.currentTimeMillis() + days * DAY_MILLIS;
            granted.put(product.getKey(), feature);
            editor.putString(product.getKey(), gson.toJson(feature));
        }
        editor.apply();
        return granted;
    }

    /** The feature's name as the app shows it (string promo_feature_KEY), else its key. */
    public static String getFeatureName(Context context, String key) {
        int nameId = context.getResources().getIdentifier("promo_feature_" + key, "string", context.getPackageName());
        return nameId == 0 ? key : context.getString(nameId);
    }
}
