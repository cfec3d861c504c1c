/*
 * ContextProvider backed by a weakly held fragment. The context it hands out is the fragment's
 * host activity, and the loader manager is the fragment's own.
 */
package app.ui;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.LoaderManager;

import java.lang.ref.WeakReference;

public final class FragmentContextProvider implements ContextProvider {
    private final WeakReference<Fragment> fragmentRef;

    public FragmentContextProvider(Fragment fragment) {
        this.fragmentRef = new WeakReference<>(fragment);
    }

    @Override
    public final Context getContext() {
        Fragment fragment = this.fragmentRef.get();
        if (fragment == null) {
            return null;
        }
        return fragment.getActivity();
    }

    @Override
    public final boolean isAvailable() {
        Fragment fragment = this.fragmentRef.get();
        // The fragment is usable only while it is still held, is attached to an activity that
        // isn't finishing, and has its view created. getContext can return non-null while this is
        // false.
        return fragment != null && fragment.getActivity() != null && !fragment.getActivity().isFinishing() && fragment.getView() != null;
    }

    @Override
    public final LoaderManager getLoaderManager() {
        Fragment fragment = this.fragmentRef.get();
        if (fragment == null) {
            return null;
        }
        return fragment.getLoaderManager();
    }
}
