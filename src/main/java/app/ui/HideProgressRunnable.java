/*
 * Hides the login progress indicator and sets the login content to INVISIBLE, so it keeps its
 * layout space while hidden.
 */
package app.ui;

import android.view.View;

import com.dradatro.android.login.LoginActivity;

public final class HideProgressRunnable implements Runnable {
    private final LoginActivity activity;

    public HideProgressRunnable(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.progress.hide();
        activity.binding.loginContent.setVisibility(View.INVISIBLE);
    }
}
