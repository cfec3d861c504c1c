package app.ui;

import android.content.Context;

/**
 * The user's measurements for the CRM: how many are stored, and the average resting bpm.
 */
public class CrmSessionProperties extends Attributes {
    public CrmSessionProperties(Context context) {
        int[] stats = HeartRateDataManager.getInstance(context).getSessionStats();
        values.put("measurement_count", stats[0]);
        values.put("average_rest_bpm", stats[1]);
    }
}
