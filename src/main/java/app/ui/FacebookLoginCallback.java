/*
 * Positive-button handler that dismisses the confirm dialog first, then starts a Facebook login
 * for the stored activity with the stored listener, so the dialog is gone before login begins.
 */
package app.ui;

import android.app.Activity;

import com.dradatro.android.common.facebook.FacebookHelper;
import com.dradatro.android.common.facebook.FacebookLoginListener;

public final class FacebookLoginCallback implements ConfirmDialog.OnPositiveListener  {

    final Activity activity;
    final FacebookLoginListener listener;
    
    public FacebookLoginCallback(final Activity activity, final FacebookLoginListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public final void onPositive(ConfirmDialog confirm) {
        confirm.dialog.dismiss();
        FacebookHelper.login(this.activity, this.listener);
    }

}
