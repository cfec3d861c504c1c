package app.ui;

import android.os.Bundle;

/**
 * Generic pair of fragment class together with optional arguments.
 */
public final class FragmentSpec {
    /**
     * class of the fragment
     */
    public Class<? extends BaseFragment> fragmentClass;

    /**
     * optional arguments for creating the fragment class
     */
    public Bundle arguments;

    /**
     * Leaves both fields null until they are assigned.
     */
    public FragmentSpec() {

    }

    public FragmentSpec(Class<? extends BaseFragment> fragmentClass,
            Bundle arguments) {
        this.fragmentClass = fragmentClass;
        this.arguments = arguments;
    }
}
