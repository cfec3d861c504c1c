package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts activities that may be missing on the device, such as a store app.
 */
public final class ActivityStarter {
    public static void startActivity(Activity activity, Intent intent, Bundle options) {
        try {
            activity.startActivity(intent, options);
        } catch (ActivityNotFoundException e) {
            Logger.tag("ActivityStarter").error(e, "No activity for " + intent);
        }
    }
}
