/*
 * Supplies onboarding page items to a fragment pager, building each page fragment from the item's
 * title, background and description resources. Every fragment it creates is also kept by position,
 * so getFragmentHeight can report the measured height of that page's view.
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public final class PagesAdapter extends FragmentStatePagerAdapter {
    public List<Fragment> fragments;
    private List<PageItem> items;

    public PagesAdapter(FragmentManager fragmentManager, List<PageItem> pageItems) {
        super(fragmentManager);
        this.items = pageItems;
        this.fragments = new ArrayList<>();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Fragment getItem(int position) {
        PageItem item = items.get(position);
        Fragment fragment = OnboardingPageFragment.newInstance(item.titleRes, item.backgroundRes, item.descriptionRes);
        // Stored at its pager position, so a recreated page replaces the one it was built from.
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        fragments.set(position, fragment);
        return fragment;
    }

    /**
     * @param currentTabIndex index of fragment
     * @return Height of fragment, if null -> return 0
     */
    public final int getFragmentHeight(int currentTabIndex) {
        if (fragments == null || currentTabIndex >= fragments.size()) {
            return 0;
        }
        Fragment fragment = fragments.get(currentTabIndex);
        // A padding null, or a fragment whose view has not been created yet, yields 0.
        return fragment != null && fragment.getView() != null ? fragment.getView().getMeasuredHeight() : 0;
    }
}
