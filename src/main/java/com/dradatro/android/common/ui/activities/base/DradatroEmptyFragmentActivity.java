package com.dradatro.android.common.ui.activities.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.dradatro.android.common.R;

/**
 * An activity that shows one fragment below its toolbar.
 */
public abstract class DradatroEmptyFragmentActivity extends DradatroBaseFragmentActivity {
    protected abstract Fragment createFragment();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_empty_fragment);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.activity_empty_fragment_container, createFragment()).commit();
        }
    }
}
