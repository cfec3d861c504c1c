/*
 * A settings screen for social network accounts, bound to the shared social-sharing view model
 * through the binding library. The view model is created before the layout is inflated and bound
 * to it. Resume events and activity results are forwarded to FacebookHelper.
 */
package com.dradatro.android.heartrate.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dradatro.android.common.facebook.FacebookHelper;
import com.dradatro.android.heartrate.activities.base.HeartRateBaseActivity;
import com.dradatro.android.heartrate.lite.R;
import com.dradatro.android.heartrate.viewmodel.HrViewModel;

import gueei.binding.Binder;

public class SocialNetworkSettingsActivity extends HeartRateBaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init view model
        HrViewModel.getInstance().createSocialSharingViewModel(this);

        // init binder
        View view = Binder.inflateView(this, R.layout.activity_settings_socialnetworks, null, false);
        // bindView returns the view that must be set as content, so its result replaces the
        // inflated view.
        view = Binder.bindView(this, view, HrViewModel.getInstance().getSocialSharingViewModel());
        setContentView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Passes this activity to FacebookHelper on each resume.
        FacebookHelper.onResume(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook results come back here after the login screen it starts has finished.
        FacebookHelper.onActivityResult(this, requestCode, resultCode, data);
    }

}
