/*
 * The settings' first screen. It inflates the preferences from XML and binds one preference to
 * each profile field of the UserSession, using the field's key as the preference key. It writes
 * each edit back to that field and shows it as the summary. The promo code entry opens a
 * PromoCodeDialog.
 */
package app.ui;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;

import com.dradatro.android.common.util.binding.ObservableValue;
import com.dradatro.android.heartrate.lite.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * The settings' first screen: the user's profile (kept in the UserSession, which SettingsActivity
 * sends to the server when it is left), the reminder notifications and the promo code.
 */
public class SettingsRootFragment extends SettingsPreferenceFragment implements Preference.OnPreferenceChangeListener {
    /** The birthday is edited as a date, kept as milliseconds at midnight UTC (0 unknown). */
    private final SimpleDateFormat birthdayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before findPreference, which searches the inflated screen.
        addPreferencesFromResource(R.xml.settings_root);
        // Parsing in UTC keeps a date at midnight UTC whatever the device's zone. Turning lenient
        // off rejects dates such as "1990-02-30" instead of rolling them over.
        birthdayFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        birthdayFormat.setLenient(false);

        UserSession user = UserSession.getInstance();
        // Each field's key must match a preference key in settings_root, because a missing
        // preference would make findPreference return null.
        for (ObservableValue<?> field : new ObservableValue<?>[]{user.firstName, user.lastName, user.gender, user.birthday, user.height,
                user.weight, user.unitSystem}) {
            Preference preference = findPreference(field.getKey());
            preference.setOnPreferenceChangeListener(this);
            show(preference, field.get());
        }

        findPreference("promo_code").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                new PromoCodeDialog(getActivity()).show();
                return true;
            }
        });
    }

    /** The new value goes to the user's field; a value the field cannot take is refused. */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        Object value = newValue;
        try {
            if (preference.getKey().equals(UserSession.getInstance().birthday.getKey())) {
                // An empty text clears the birthday to 0; "1990-05-17" becomes the milliseconds of
                // midnight UTC on that day.
                value = newValue.toString().isEmpty() ? 0L : birthdayFormat.parse(newValue.toString()).getTime();
            }
            ObservableValue.updateSetting(preference.getKey(), value);
        } catch (ParseException | NumberFormatException e) {
            return false;
        }
        show(preference, value);
        // Returns false so the preference does not store the raw string itself, because show has
        // already set the formatted value.
        return false;
    }

    private void show(Preference preference, Object value) {
        String text = String.valueOf(value);
        if (preference.getKey().equals(UserSession.getInstance().birthday.getKey())) {
            // A birthday of 0 shows as an empty text rather than as the epoch date.
            text = ((Long) value) == 0L ? "" : birthdayFormat.format(value);
        }
        if (preference instanceof ListPreference) {
            ((ListPreference) preference).setValue(text);
            // A list preference shows the entry label that belongs to the value, not the stored
            // value itself.
            preference.setSummary(((ListPreference) preference).getEntry());
        } else {
            ((EditTextPreference) preference).setText(text);
            preference.setSummary(text);
        }
    }
}
