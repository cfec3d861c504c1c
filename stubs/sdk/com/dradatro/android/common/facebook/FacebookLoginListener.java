/*
 * Stand-in for the Facebook wrapper's login listener (the Facebook SDK and its wrapper are not
 * served by any registry): told how a Facebook login ended.
 */
package com.dradatro.android.common.facebook;

public interface FacebookLoginListener {
    void onLoginSucceeded(String token, long expires);

    void onLoginFailed(boolean canceled, Exception e);
}
