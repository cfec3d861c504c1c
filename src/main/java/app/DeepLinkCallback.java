package app;

import android.app.Activity;
import android.net.Uri;

/** Told what the deep-link handler found for an activity's link. */
public abstract class DeepLinkCallback {
    protected final Activity activity;

    public DeepLinkCallback(Activity activity) {
        this.activity = activity;
    }

    public abstract void onNoDeepLinkFound();

    /** False keeps the found method from being called. */
    public boolean onBeforeDeepLink(Uri deepLinkUri, DeepLinkResult deepLinkResult) {
        return true;
    }
}
