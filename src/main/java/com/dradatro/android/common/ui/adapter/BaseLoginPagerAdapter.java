package com.dradatro.android.common.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;
import android.view.ViewGroup;

import com.dradatro.android.common.ui.fragments.DradatroLoginFragment;

/**
 * Pages of a login screen: a selection page and the e-mail login page among them. It keeps the
 * fragment shown at each position.
 */
public abstract class BaseLoginPagerAdapter extends FragmentPagerAdapter {
    private final SparseArray<Fragment> fragments = new SparseArray<>();

    protected BaseLoginPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.put(position, fragment);
        return fragment;
    }

    /** The fragment at a position, or null while the pager has not made it. */
    public Fragment getFragment(FragmentManager fragmentManager, int position) {
        return fragments.get(position);
    }

    public DradatroLoginFragment getLoginFragment() {
        return (DradatroLoginFragment) fragments.get(getLoginPageIndex());
    }

    public abstract int getLoginPageIndex();

    public abstract int getSelectionPageIndex();
}
