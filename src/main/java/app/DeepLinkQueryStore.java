package app;

import android.preference.PreferenceManager;

import com.dradatro.android.common.util.DradatroBaseApplication;

/**
 * Keeps the query of the last link the app was opened with.
 */
public class DeepLinkQueryStore {
    public static DeepLinkQueryStore instance;

    /** Replaces a stored query only when told to overwrite. */
    public static void store(String query, boolean overwrite) {
        android.content.SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(DradatroBaseApplication.getInstance());
        if (overwrite || !prefs.contains("deep_link_query")) {
            prefs.edit().putString("deep_link_query", query).apply();
        }
    }
}
