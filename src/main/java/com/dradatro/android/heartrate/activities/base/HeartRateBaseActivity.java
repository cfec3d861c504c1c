/*
 * Shows a banner ad inside the owner's ad_space container unless the project is configured as pro,
 * and passes resume, pause and destroy on to the ad controller once one exists. onCreate reads the
 * pro flag and loadAd depends on it, so loadAd must run after onCreate and after the owner's
 * layout contains ad_space.
 */
package com.dradatro.android.heartrate.activities.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.ui.activities.base.DradatroBaseFragmentActivity;
import com.dradatro.android.heartrate.lite.R;

import app.ui.AdController;
import app.ui.BannerAdProvider;

public class HeartRateBaseActivity extends DradatroBaseFragmentActivity {

    private AdController adController;
    private ViewGroup adContainer;
    private boolean isPro;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read once per creation. A loadAd call made before this point sees false and would show
        // an ad.
        isPro = ProjectConfiguration.getInstance().isPro();
    }

    @Override
    public void onResume() {
        super.onResume();
        // adController stays null until loadAd builds one, and it also stays null for pro builds
        // or a missing container, so each lifecycle hook checks for it.
        if (adController != null) {
            adController.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (adController != null) {
            adController.pause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adController != null) {
            adController.destroy();
        }
    }

    protected void loadAd(Activity owner, String adPath) {
        if (owner == null) {
            return;
        }

        try {
            // The container is looked up in the owner's view tree, which may differ from this
            // activity, while the provider below is given this activity.
            adContainer = (ViewGroup) owner.findViewById(R.id.ad_space);

            if (adContainer == null) {
                return;
            }

            // Pro builds hide the slot and build no controller, so the lifecycle hooks do nothing.
            if (isPro) {
                adContainer.setVisibility(View.GONE);
                return;
            }

            adContainer.setVisibility(View.VISIBLE);

            BannerAdProvider.AdConfig config = new BannerAdProvider.AdConfig(adPath);

            adController = new BannerAdProvider(adContainer, this, config);
            adController.load();
            adController.show();
        } catch (Throwable e) {
            // ad setup failures are ignored
        }
    }
}
