/*
 * Wraps CrossPromoFragment in the shared empty-fragment activity and passes it an origin argument
 * that names this page.
 */
package com.dradatro.android.heartrate.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import app.ui.CrossPromoFragment;
import com.dradatro.android.common.ui.activities.base.DradatroEmptyFragmentActivity;

public class CrossPromoActivity extends DradatroEmptyFragmentActivity
{
    @Override
    protected final Fragment createFragment()
    {
        Fragment fragment = new CrossPromoFragment();

        Bundle bundle = new Bundle();
        // Arguments are set before the fragment is returned for attachment; the "origin" entry
        // tells the fragment it was opened from the cross-promo page.
        bundle.putString("origin", "cross_promo_page");
        fragment.setArguments(bundle);

        return fragment;
    }
}
