package app.ui;

import com.google.android.gms.ads.AdSize;

/**
 * An ad unit with the sizes it may be shown in.
 */
public class AdUnitRequest extends AdUnit {
    public AdSize[] sizes;

    public AdUnitRequest(String placementId) {
        super(placementId);
    }
}
