/*
 * Holds the server-controlled settings as keyed ObservableValues: each one starts at its default,
 * takes its stored value on first read, and is reached by ObservableValue.updateSetting under its
 * key. Instances made with the same key share one stored value.
 */
package com.dradatro.android.common.viewmodel;

import com.dradatro.android.common.util.binding.ObservableValue;

/**
 * The app's settings that the server decides, stored when the login screen fetches them.
 */
public class AppSettings {
    /** Seconds between ad requests. */
    public final ObservableValue<Long> adRequestInterval = new ObservableValue<>(Long.class, "app_ad_request_interval", 60L);
    /**
     * Each default, here 0, applies only until a value is stored under the key.
     */
    public final ObservableValue<Integer> upsellingAdFrequencySessionCompleted = new ObservableValue<>(Integer.class, "app_upselling_ad_frequency", 0);
    public final ObservableValue<Boolean> enableCrossPromoScreen = new ObservableValue<>(Boolean.class, "app_enable_cross_promo", true);
    public final ObservableValue<Boolean> loginRequiredForPromoCode = new ObservableValue<>(Boolean.class, "app_login_required_for_promo", false);
    public final ObservableValue<Boolean> isCompuwareTrackingEnabled = new ObservableValue<>(Boolean.class, "app_compuware_tracking", false);
    public final ObservableValue<Boolean> allowAppRating = new ObservableValue<>(Boolean.class, "app_allow_rating", true);
}
