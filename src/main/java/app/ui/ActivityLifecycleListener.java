/*
 * Callback contract with one method per activity lifecycle transition, each receiving the activity
 * that changed state.
 */
package app.ui;

import android.app.Activity;

public interface ActivityLifecycleListener {
    void onActivityCreated(Activity activity);

    void onActivityDestroyed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityStopped(Activity activity);
}
