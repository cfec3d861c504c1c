/*
 * Base for promo actions that apply a sparse array of PromoEntry values keyed by long.
 * runUnlessScreenshot returns false without calling applyFeatures when the configuration is in
 * screenshot mode, and otherwise returns applyFeatures' result. getKeys defaults to an empty
 * array.
 */
package app.ui;

import android.support.v4.util.LongSparseArray;

import com.dradatro.android.common.ProjectConfiguration;

public abstract class PromoAction {

    protected long lastTimestamp = 0L;
    
    public long getLastTimestamp() {
        return lastTimestamp;
    }
    
    public boolean runUnlessScreenshot(LongSparseArray<PromoEntry> features) {
        if (ProjectConfiguration.getInstance().isScreenshotMode()) {
            return false;
        }
        return applyFeatures(features);
    }
    
    public Long[] getKeys() {
        return new Long[0];
    }
    
    public abstract boolean applyFeatures(LongSparseArray<PromoEntry> features);
    
    public abstract void reset();

    public abstract void handleResponse( Result result);
    
}
