/*
 * Handles a tap on the cross-promotion list by sending a tracking event and opening the store page
 * of the tapped app, using the items and tracking names the fragment holds.
 */
package app.ui;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.dradatro.android.common.ProjectConfiguration;

/**
 * Opens the store page of the app tapped on the cross-promotion page, and reports the tap.
 */
final class PromoItemClickListener implements AdapterView.OnItemClickListener {
    private final CrossPromoFragment fragment;

    PromoItemClickListener(CrossPromoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is used as an index into the fragment's promoItems, so the list rows must
        // follow the order of that list.
        PromoRepository.PromoItem item = fragment.promoItems.get(position);
        Activity activity = fragment.getActivity();
        // The event name joins the item name and edition; for example, the heart-rate item gives
        // "click.heartrate.pro".
        ProjectConfiguration.getInstance().getTrackingReporter().reportEvent(activity, fragment.trackingName,
            "click." + item.name + "." + (item.isPro ? "pro" : "lite"), fragment.origin, null);
        ActivityStarter.startActivity(activity, StoreUtils.getStoreIntent(activity, fragment.trackingName, item.packageName, null, null), null);
    }
}
