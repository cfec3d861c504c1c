/*
 * Stand-in for the Facebook wrapper (the Facebook SDK is not served by any registry): the Facebook
 * account signed in on the device is the one set with setAccount; a login issues a new access
 * token for it, and getMe tells which account a token belongs to, as Facebook tells a server.
 * Without an account a login ends as cancelled.
 */
package com.dradatro.android.common.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public final class FacebookHelper {
    /** Gets the /me profile of the logged-in account. */
    public interface Callback {
        void onSuccess(FacebookMeResponse me);

        void onError(Exception e);
    }

    private static final long TOKEN_MILLIS = 60L * 24 * 60 * 60 * 1000;
    private static final Map<String, FacebookMeResponse> TOKENS = new HashMap<>();
    private static FacebookMeResponse account;
    private static String accessToken;

    private FacebookHelper() {
    }

    /** The Facebook account of the device; null for none. */
    public static synchronized void setAccount(FacebookMeResponse me) {
        account = me;
    }

    /** The account an access token was issued for, or null. */
    public static synchronized FacebookMeResponse getMe(String token) {
        return TOKENS.get(token);
    }

    public static void login(Activity activity, FacebookLoginListener listener) {
        String token;
        synchronized (FacebookHelper.class) {
            if (account == null) {
                token = null;
            } else {
                token = UUID.randomUUID().toString();
                TOKENS.put(token, account);
                accessToken = token;
            }
        }
        if (token == null) {
            listener.onLoginFailed(true, null);
        } else {
            listener.onLoginSucceeded(token, System.currentTimeMillis() + TOKEN_MILLIS);
        }
    }

    public static synchronized String getAccessToken() {
        return accessToken;
    }

    public static synchronized void logout() {
        accessToken = null;
    }

    public static void requestMe(Activity activity, Callback callback) {
        FacebookMeResponse me = getMe(getAccessToken());
        if (me == null) {
            callback.onError(new IllegalStateException("not logged in to Facebook"));
        } else {
            callback.onSuccess(me);
        }
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
