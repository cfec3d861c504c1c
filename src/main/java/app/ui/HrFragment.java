package app.ui;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.dradatro.android.common.ProjectConfiguration;

/**
 * Base of the drawer's screens: a banner in the layout's ad_space view, unless the build is pro.
 */
public class HrFragment extends Fragment {
    private AdController adController;

    /** Does nothing when the layout has no ad_space view; pro builds hide it. */
    protected void loadAd(View root, String adPath) {
        ViewGroup adContainer = root == null ? null : (ViewGroup) root.findViewById(R.id.ad_space);
        if (adContainer == null) {
            return;
        }
        if (ProjectConfiguration.getInstance().isPro()) {
            adContainer.setVisibility(View.GONE);
            return;
        }
        adContainer.setVisibility(View.VISIBLE);
        adController = new BannerAdProvider(adContainer, getActivity(), new BannerAdProvider.AdConfig(adPath));
        adController.load();
        adController.show();
    }

    @Override
    public void onResume() {
        super.onResume();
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
    public void onDestroyView() {
        super.onDestroyView();
        if (adController != null) {
            adController.destroy();
            adController = null;
        }
    }
}
