package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

/**
 * The store pages of the app and of its other editions.
 */
public final class StoreUtils {
    private static final String GOOGLE_INSTALLER = "com.android.vending";

    /**
     * The store page of packageName, or, when it is null, of the app's edition of that branch and
     * variant (branch "heartrate", variant "pro": com.dradatro.android.heartrate.pro). The campaign
     * goes with the referrer.
     */
    public static Intent getStoreIntent(Activity activity, String campaign, String packageName, String targetAppBranch, String variant) {
        if (packageName == null) {
            packageName = "com.dradatro.android." + targetAppBranch + "." + variant;
        }
        String referrer = Uri.encode("utm_source=" + activity.getPackageName() + "&utm_campaign=" + campaign);
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName + "&referrer=" + referrer));
    }

    /** "GOOGLE" when the app came from Google Play, else the installer's package or "". */
    public static String getInstallerPackage(Activity activity) {
        String installer = activity.getPackageManager().getInstallerPackageName(activity.getPackageName());
        if (GOOGLE_INSTALLER.equals(installer)) {
            return "GOOGLE";
        }
        return installer == null ? "" : installer;
    }

    /** The app's own store page. */
    public static void openStorePage(Activity activity) {
        ActivityStarter.startActivity(activity, getStoreIntent(activity, "store_page", activity.getPackageName(), null, null), null);
    }
}
