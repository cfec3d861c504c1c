/*
 * ContextProvider backed by an activity that is held only weakly, so the provider does not keep it
 * alive. Each call reads the reference again and reports null, or not available, once the activity
 * has been collected.
 */
package app.ui;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager;

import java.lang.ref.WeakReference;

public final class FragmentActivityContextProvider implements ContextProvider {
    private final WeakReference<FragmentActivity> activityRef;

    public FragmentActivityContextProvider(FragmentActivity fragmentActivity) {
        this.activityRef = new WeakReference<>(fragmentActivity);
    }

    @Override
    public final Context getContext() {
        return this.activityRef.get();
    }

    @Override
    public final boolean isAvailable() {
        FragmentActivity fragmentActivity = this.activityRef.get();
        // A finishing activity counts as not available, even though getContext still returns it.
        return fragmentActivity != null && !fragmentActivity.isFinishing();
    }

    @Override
    public final LoaderManager getLoaderManager() {
        FragmentActivity fragmentActivity = this.activityRef.get();
        if (fragmentActivity == null) {
            return null;
        }
        return fragmentActivity.getSupportLoaderManager();
    }
}
