/*
 * Sends a preference click to PreferenceHelper.handlePreferenceClick with the stored activity and
 * returns its result, whichever preference was clicked.
 */
package app.ui;

import android.app.Activity;
import android.preference.Preference;

final class PreferenceClickListener implements Preference.OnPreferenceClickListener {

    private final Activity activity;

    PreferenceClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onPreferenceClick(Preference item) {
        return PreferenceHelper.handlePreferenceClick(activity);
    }
}
