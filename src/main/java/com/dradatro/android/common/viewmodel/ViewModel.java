package com.dradatro.android.common.viewmodel;

import com.dradatro.android.common.ui.activities.FacebookFriendsActivity;
import com.dradatro.android.heartrate.viewmodel.HrViewModel;

/**
 * The app's view model, one for the process (the heart-rate app's HrViewModel): hands out the
 * settings and the Facebook friends screen's model.
 */
public class ViewModel {
    private static ViewModel instance;

    private final SettingsViewModel settingsViewModel = new SettingsViewModel();
    private FacebookFriendsViewModel facebookFriendsViewModel;

    public static synchronized ViewModel getInstance() {
        if (instance == null) {
            instance = new HrViewModel();
        }
        return instance;
    }

    public SettingsViewModel getSettingsViewModel() {
        return settingsViewModel;
    }

    public void createFacebookFriendsViewModel(FacebookFriendsActivity activity) {
        facebookFriendsViewModel = new FacebookFriendsViewModel(activity);
    }

    public FacebookFriendsViewModel getFacebookFriendsViewModel() {
        return facebookFriendsViewModel;
    }
}
