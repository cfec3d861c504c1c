/*
 * Fills the attribute map at construction with the default locale's language, the Android release
 * and the app's version name.
 */
package app.ui;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.Locale;

/**
 * Attributes of the device and the app.
 */
public class ContextAttributes extends Attributes {
    public ContextAttributes(Context context) {
        values.put("language", Locale.getDefault().getLanguage());
        values.put("os_version", Build.VERSION.RELEASE);
        // When the package info is missing, the failure is only logged, and app_version is left
        // out of the map rather than failing the constructor.
        try {
            values.put("app_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.tag("ContextAttributes").w("no package info: " + e.getMessage());
        }
    }
}
