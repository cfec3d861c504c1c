package app.ui;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Shows framework preferences (android.preference) in a support fragment. A click on a preference
 * goes first to the host's PreferenceStartCallback (which opens its fragment or intent), else to
 * the preference itself.
 */
public class SettingsPreferenceFragment extends Fragment {
    /** The host activity opens a preference's fragment or intent; false leaves the click to the preference. */
    public interface PreferenceStartCallback {
        boolean onPreferenceStartFragment(Preference preference);
    }

    /** First request code of the preferences that start activities for a result. */
    private static final int FIRST_REQUEST_CODE = 100;

    private PreferenceManager preferenceManager;
    private PreferenceScreen preferenceScreen;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceManager = new PreferenceManager(getActivity(), FIRST_REQUEST_CODE);
    }

    public void addPreferencesFromResource(int preferencesResId) {
        preferenceScreen = preferenceManager.inflateFromResource(getActivity(), preferencesResId, preferenceScreen);
    }

    public Preference findPreference(CharSequence key) {
        return preferenceScreen.findPreference(key);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = new ListView(getActivity());
        list.setId(android.R.id.list);
        preferenceScreen.bind(list);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object item = parent.getItemAtPosition(position);
                if (item instanceof Preference && ((Preference) item).isEnabled() && getActivity() instanceof PreferenceStartCallback
                        && ((PreferenceStartCallback) getActivity()).onPreferenceStartFragment((Preference) item)) {
                    return;
                }
                preferenceScreen.onItemClick(parent, view, position, id);
            }
        });
        return list;
    }
}
