/*
 * Keeps the activity's loading indicator in step with the page. The indicator is cleared only when
 * progress reaches 100 and no authentication is running; lower progress, or a finished page during
 * authentication, keeps it shown.
 */
package com.dradatro.android.login.docomo;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

final class DocomoWebChromeClient extends WebChromeClient {

    final DocomoAuthActivity activity;

    DocomoWebChromeClient(DocomoAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        if (newProgress == 100 && !activity.isAuthenticating.get()) {
            activity.setLoading(false);
        } else {
            activity.setLoading(true);
        }
    }
}
