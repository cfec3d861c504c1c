/*
 * Shows a grid of promoted apps taken from PromoRepository and reports tracking events for the
 * page. onCreate reads the origin argument, loads promoItems and reports a screen view plus one
 * show event per item. onCreateView then builds the grid with the inner adapter, which reads the
 * same list by position. A congratulations text appears when few items remain. onResume and
 * onPause raise the action-bar elevation and reset it to zero.
 */
package app.ui;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.ui.activities.base.DradatroEmptyFragmentActivity;
import com.dradatro.android.common.ui.layout.CardGridItem;

import java.util.List;

public class CrossPromoFragment extends BaseFragment {

	/**
	 * The factory always sets origin to "cross_promo_page", so onCreate's "settings" fallback
	 * applies only to instances built without these arguments.
	 */
	public static CrossPromoFragment newInstance(){
		CrossPromoFragment result = new CrossPromoFragment();
		Bundle arguments = new Bundle();
		arguments.putString("origin", "cross_promo_page");
		result.setArguments(arguments);
		return result;
	}

	String origin;
	/**
	 * Filled in onCreate; onCreateView and the adapter read it and assume it is already set.
	 */
	List<PromoRepository.PromoItem> promoItems;
	String trackingName = "cross_promo";

	protected GridView gridView;
	protected TextView congratulationsText;
    private View rootView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		if (activity instanceof DradatroEmptyFragmentActivity)
			activity.setTitle(R.string.drawer_dradatro_apps);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        if (getArguments() != null)
            origin = getArguments().getString("origin");
        if (origin == null)
            origin = "settings";

		setHasOptionsMenu(true);

		// The conversion event is sent only when the launching intent carries "extraAfterSession"
		// set to true.
		if (getActivity().getIntent().hasExtra("extraAfterSession") && getActivity().getIntent().getBooleanExtra("extraAfterSession", false)) {
			ProjectConfiguration.getInstance().getTrackingReporter().reportEvent(getActivity(), "cross_promo", "conversion", origin, 17196646403L);
		}

		promoItems = PromoRepository.getPromoItems(getActivity());

		ProjectConfiguration.getInstance().getTrackingReporter().reportScreenView(getActivity(), "cross_promo");
		ProjectConfiguration.getInstance().getTrackingReporter().reportEvent(getActivity(), "cross_promo", "show", origin, null);
		for (PromoRepository.PromoItem item : promoItems) {
			// The event name combines item name and edition; for example, a lite item named
			// "notes" reports "show.notes.lite".
			ProjectConfiguration.getInstance().getTrackingReporter().reportEvent(getActivity(), "cross_promo", "show." + item.name + "." + (item.isPro ? "pro" : "lite"), origin, null);
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		inflater.inflate(R.menu.fragment_cross_promo, menu);

		// Calling equalsIgnoreCase on the literal keeps a null installer from throwing; in that
		// case the store item is hidden.
		if (!"GOOGLE".equalsIgnoreCase(StoreUtils.getInstallerPackage(getActivity())))
			menu.findItem(R.id.action_play_store).setVisible(false);

		super.onCreateOptionsMenu(menu, inflater);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == R.id.action_play_store){
			StoreUtils.openStorePage(getActivity());
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_cross_promo, container, false);

		gridView = (GridView)rootView.findViewById(R.id.fragment_cross_promo_gridview);
		congratulationsText = (TextView)rootView.findViewById(R.id.fragment_cross_promo_congratulations);

		// No items shows downloaded_all_apps and 1 to 4 items show downloaded_nearly_all_apps;
		// with 5 or more, the text keeps its layout state.
		if (promoItems.isEmpty()) {
			congratulationsText.setText(R.string.downloaded_all_apps);
			congratulationsText.setVisibility(View.VISIBLE);
		}
		else if (promoItems.size() < 5) {
			congratulationsText.setText(R.string.downloaded_nearly_all_apps);
			congratulationsText.setVisibility(View.VISIBLE);
		}

		gridView.setAdapter(new CrossPromoAdapter());
		gridView.setOnItemClickListener(new PromoItemClickListener(CrossPromoFragment.this));

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();

		Activity activity = getActivity();
        if (activity != null && activity instanceof AppCompatActivity) {
            AppCompatActivity act = (AppCompatActivity) activity;
            // The support action bar can be null, and then the elevation is left alone.
            if (act.getSupportActionBar() != null)
                act.getSupportActionBar().setElevation(activity.getResources().getDimensionPixelSize(com.dradatro.android.common.R.dimen.elevation_toolbar));
        }
	}

	@Override
	public void onPause() {
		super.onPause();

		FragmentActivity activity = getActivity();
		if (activity != null && activity instanceof AppCompatActivity) {
			AppCompatActivity act = (AppCompatActivity) activity;
			if (act.getSupportActionBar() != null)
				act.getSupportActionBar().setElevation(0);
		}
	}

    public final class CrossPromoAdapter extends BaseAdapter {
        @Override
        public final int getCount() {
            // For example, with more items than PromoRepository.MAX_ITEMS, only the first
            // MAX_ITEMS are shown.
            return Math.min(promoItems.size(), PromoRepository.MAX_ITEMS);
        }

        @Override
        public final Object getItem(int position) {
            // No item objects or ids are exposed; getView reads promoItems by position directly.
            return null;
        }

        @Override
        public final long getItemId(int position) {
            return 0;
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            CardGridItem item;

            if (convertView == null) {
                item = new CardGridItem(getActivity());
            } else {
                // The cast holds because this adapter only ever creates CardGridItem views.
                item = (CardGridItem) convertView;
            }

            PromoRepository.PromoItem promoItem = promoItems.get(position);

            item.setText(promoItem.title);
            item.setImageRessource(promoItem.imageRes);

            return item;
        }
    }
}
