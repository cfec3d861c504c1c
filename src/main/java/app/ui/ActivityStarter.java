package app.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts activities that may not exist on the device, such as a store app.
 */
public final class ActivityStarter {

    /** Logs instead of failing when nothing on the device handles the intent. */
    public static void startActivity(Activity activity, Intent intent, Bundle options) {
        try {
            activity.startActivity(intent, options);
        } catch (ActivityNotFoundException e) {
            Logger.error(activity, "No activity for " + intent);
        }
    }
}
