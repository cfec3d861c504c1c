/*
 * Intercepts each URL the WebView tries to open and classifies it with the URL parser. Type 0 goes
 * to the default WebViewClient handling. A type 1 URL hands its code to handleAuthToken and
 * finishes the activity with result 2 on success or 1 on failure. A type 2 URL finishes the
 * activity with result 3. Every other path returns true, so the WebView does not load that URL.
 */
package com.dradatro.android.login.docomo;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.DocomoUrlParser;

final class DocomoWebViewClient extends WebViewClient {

    final DocomoAuthActivity activity;

    DocomoWebViewClient(DocomoAuthActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Once the activity is finishing, every URL is blocked and not parsed.
        if (activity.isFinishing()) {
            return true;
        }
        DocomoUrlParser.Result result = DocomoUrlParser.parse(url);
        // Type 0: load the URL normally; type 1: carries an auth code; type 2: ends the flow
        switch (result.type) {
            case 0:
                return super.shouldOverrideUrlLoading(view, url);

            case 1: {
                String code = result.payload;
                // Setting the flag before handleAuthToken stops the chrome client from hiding the
                // indicator when a page reaches 100 while the token is still being handled; both
                // callbacks clear the flag again.
                activity.setLoading(true);
                activity.isAuthenticating.set(true);
                activity.handleAuthToken(code, new DocomoAuthActivity.AuthCallback() {
                    @Override
                    public void onSuccess() {
                        activity.isAuthenticating.set(false);
                        activity.setAuthResult(2);
                        activity.setLoading(false);
                        activity.finish();
                    }

                    @Override
                    public void onFailure() {
                        activity.isAuthenticating.set(false);
                        activity.setAuthResult(1);
                        activity.setLoading(false);
                        activity.finish();
                    }
                });
                break;
            }

            case 2:
                activity.setAuthResult(3);
                activity.setLoading(false);
                activity.finish();
                break;
        }
        return true;
    }
}
