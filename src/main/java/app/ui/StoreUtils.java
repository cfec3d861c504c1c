package app.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Links to the store pages of the maker's apps.
 */
public final class StoreUtils {

    /**
     * The store page of the app with that package; the referrer tells which app and which campaign
     * sent the user there.
     */
    public static Intent getStoreIntent(Context context, String campaign, String content, String appPackage, String medium) {
        String referrer = "utm_source=" + context.getPackageName() + "&utm_medium=" + medium + "&utm_campaign=" + campaign
            + (content != null ? "&utm_content=" + content : "");
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackage + "&referrer=" + Uri.encode(referrer)));
    }
}
