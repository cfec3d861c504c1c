package app.ui;

import android.app.Activity;
import android.content.Intent;

import com.dradatro.android.common.facebook.FacebookHelper;

/**
 * Hands the results that an activity receives to the sign-in flow started from it.
 */
public final class ActivityResultHandler {
    private static final ActivityResultHandler INSTANCE = new ActivityResultHandler();

    private ActivityResultHandler() {
    }

    public static ActivityResultHandler forActivity(Activity activity) {
        return INSTANCE;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        FacebookHelper.onActivityResult(activity, requestCode, resultCode, data);
    }
}
