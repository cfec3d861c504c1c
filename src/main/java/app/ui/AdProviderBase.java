/*
 * Turns the placement lists a subclass builds into placeholder views. load asks the subclass for
 * its units, show clears the container and adds one centred text view per unit, and destroy
 * empties the container again; resume and pause do nothing.
 */
package app.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdSize;

import java.util.List;
import java.util.Map;

/**
 * Shows the ad units that a provider builds in its container. Ads are not part of this build:
 * each unit shows as a plain placeholder of its first size.
 */
public abstract class AdProviderBase implements AdController {
    protected final ViewGroup container;
    protected final Context context;
    private Map<String, List<AdUnit>> adUnits;

    protected AdProviderBase(ViewGroup container, Context context) {
        this.container = container;
        this.context = context;
    }

    protected abstract Map<String, List<AdUnit>> buildAdUnits();

    @Override
    public void load() {
        adUnits = buildAdUnits();
    }

    @Override
    public void show() {
        container.removeAllViews();
        // Before load has run, show leaves the container empty.
        if (adUnits == null) {
            return;
        }
        float density = context.getResources().getDisplayMetrics().density;
        for (List<AdUnit> units : adUnits.values()) {
            for (AdUnit unit : units) {
                // Only an AdUnitRequest with a sizes array supplies its own size, its first entry;
                // a plain AdUnit, or a request with null sizes, falls back to the standard 320×50
                // banner.
                AdSize size = unit instanceof AdUnitRequest && ((AdUnitRequest) unit).sizes != null ? ((AdUnitRequest) unit).sizes[0] : AdSize.BANNER;
                TextView placeholder = new TextView(context);
                placeholder.setText(R.string.ad_placeholder);
                placeholder.setGravity(Gravity.CENTER);
                placeholder.setBackgroundColor(context.getResources().getColor(R.color.ad_placeholder));
                // Ad sizes are in dp, so they are scaled by the screen density: a 320×50 banner on
                // a density-2 screen becomes 640×100 pixels.
                container.addView(placeholder, new FrameLayout.LayoutParams((int) (size.getWidth() * density), (int) (size.getHeight() * density), Gravity.CENTER));
            }
        }
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
        container.removeAllViews();
    }
}
