/*
 * Turns the AdConfig values given to the constructor into banner ad requests for the base
 * provider. buildAdUnits wraps each config's placement id and single AdSize in an AdUnitRequest
 * and collects the requests in lists inside a map keyed by slot strings. Outside this class, an
 * AdConfig can only be built from a placement id; its public constructor fills in the standard
 * banner size and the "*" slot.
 */
package app.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BannerAdProvider extends AdProviderBase {

    /**
     * The varargs array as passed by the caller. It may be null, which buildAdUnits treats like an
     * empty array.
     */
    private final AdConfig[] configs;

    public BannerAdProvider(ViewGroup container, Context context, AdConfig... adConfigs) {
        super(container, context);
        this.configs = adConfigs;
    }

    @Override
    protected final Map<String, List<AdUnit>> buildAdUnits() {
        Map<String, List<AdUnit>> adUnitsBySlot = new HashMap<String, List<AdUnit>>();
        // No configs yields an empty map, not null.
        if (configs == null || configs.length == 0) {
            return adUnitsBySlot;
        }
        for (AdConfig config : configs) {
            List<AdUnit> adUnits;
            if (adUnitsBySlot.containsKey(config.slot)) {
                adUnits = adUnitsBySlot.get(config.slot);
            } else {
                adUnits = new ArrayList<AdUnit>();
                adUnitsBySlot.put("*", adUnits);
            }
            AdUnitRequest adUnitRequest =
                    new AdUnitRequest(config.placementId);
            // Each request carries exactly one size, the one from its config.
            adUnitRequest.sizes = new AdSize[]{config.adSize};
            adUnits.add(adUnitRequest);
        }
        return adUnitsBySlot;
    }

    public static final class AdConfig {
        final String  slot;
        final String  placementId;
        final AdSize  adSize;

        private AdConfig(String placementId, AdSize adSize, String slot) {
            super();
            this.placementId = placementId;
            this.adSize = adSize;
            this.slot = slot;
        }

        public AdConfig(String placementId) {
            // Every AdConfig made through this constructor uses AdSize.BANNER and the "*" slot;
            // the three-argument form is private.
            this(placementId, AdSize.BANNER, "*");
        }
    }
}
