/*
 * Supplies the two login pages by index. Position 0 is the selection page, and every other
 * position, which with a count of 2 can only be 1, is the e-mail login page. allowTryApp decides
 * whether the selection page gets the configured main activity's class name or null.
 */
package com.dradatro.android.common.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dradatro.android.common.LoginConfig;
import com.dradatro.android.common.ui.fragments.DradatroLoginFragment;
import com.dradatro.android.common.ui.fragments.LoginSelectionFragment;

/**
 * The selection page (with "try the app" when allowed), then the e-mail login page.
 */
public class LoginPagerAdapter extends BaseLoginPagerAdapter {
    private final LoginConfig config;
    private final boolean allowTryApp;

    public LoginPagerAdapter(FragmentManager fragmentManager, LoginConfig config, boolean allowTryApp) {
        super(fragmentManager);
        this.config = config;
        this.allowTryApp = allowTryApp;
    }

    @Override
    public Fragment getItem(int position) {
        // Comparing with getSelectionPageIndex keeps getItem in step with the indices the base
        // class uses to look pages up.
        if (position == getSelectionPageIndex()) {
            return LoginSelectionFragment.newInstance(allowTryApp ? config.getMainActivityClassName() : null);
        }
        return new DradatroLoginFragment();
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public int getLoginPageIndex() {
        return 1;
    }

    @Override
    public int getSelectionPageIndex() {
        return 0;
    }
}
