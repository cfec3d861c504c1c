/*
 * Creates the spec's fragment class through its no-argument constructor and attaches the spec's
 * arguments. Failure is rethrown as IllegalArgumentException with the cause.
 */
package app.ui;

import android.support.v4.app.Fragment;

/**
 * Makes the fragment that a {@link FragmentSpec} describes.
 */
public final class FragmentFactory {
    public static Fragment create(FragmentSpec spec) {
        try {
            Fragment fragment = spec.fragmentClass.newInstance();
            fragment.setArguments(spec.arguments);
            return fragment;
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("Cannot create " + spec.fragmentClass, e);
        }
    }
}
