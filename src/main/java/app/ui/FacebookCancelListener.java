/*
 * Turns a dialog cancel into a failed-login report: onCancel calls the stored listener's
 * onLoginFailed with true and null.
 */
package app.ui;

import android.content.DialogInterface;

import com.dradatro.android.common.facebook.FacebookLoginListener;

public final class FacebookCancelListener implements DialogInterface.OnCancelListener  {

    final FacebookLoginListener listener;
    
    public FacebookCancelListener(final FacebookLoginListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.listener.onLoginFailed(true, null);
    }


}
