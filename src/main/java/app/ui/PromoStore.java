package app.ui;

import com.dradatro.android.common.util.binding.ObservableValue;

/**
 * A promo code kept to be redeemed later; "" for none.
 */
public class PromoStore {
    public final ObservableValue<String> promoCode = new ObservableValue<>(String.class, "promo_code", "");
}
