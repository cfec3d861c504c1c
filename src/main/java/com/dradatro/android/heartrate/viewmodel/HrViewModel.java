package com.dradatro.android.heartrate.viewmodel;

import android.app.Activity;

import com.dradatro.android.common.viewmodel.ViewModel;

/**
 * The heart-rate app's view model; ViewModel.getInstance() hands out this one. It keeps the share
 * screen's model, made anew by each screen that binds it.
 */
public class HrViewModel extends ViewModel {
    private SocialSharingViewModel socialSharingViewModel;

    public static HrViewModel getInstance() {
        return (HrViewModel) ViewModel.getInstance();
    }

    public void createSocialSharingViewModel(Activity activity) {
        socialSharingViewModel = new SocialSharingViewModel(activity);
    }

    public SocialSharingViewModel getSocialSharingViewModel() {
        return socialSharingViewModel;
    }
}
