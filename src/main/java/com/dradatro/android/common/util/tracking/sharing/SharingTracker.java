package com.dradatro.android.common.util.tracking.sharing;

import com.dradatro.android.common.ProjectConfiguration;

/**
 * Reports the shares that the user starts.
 */
public class SharingTracker {
    public void onManualShare() {
        ProjectConfiguration.getInstance().getTrackingReporter().reportEvent(null, "sharing", "manual_share", null, null);
    }
}
