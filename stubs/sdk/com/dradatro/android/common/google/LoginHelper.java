/*
 * Stand-in for the Google sign-in wrapper (Play services are not served by any registry): the
 * Google account of the device is the one set with setAccount; a sign-in issues a new ID token
 * for it, and getEmail tells whose token it is, as Google tells a server. Without an account the
 * sign-in ends as cancelled.
 */
package com.dradatro.android.common.google;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class LoginHelper {
    /** Told how a Google sign-in ended. */
    public interface Listener {
        void onLoginSucceeded(String idToken);

        void onLoginFailed(boolean canceled);
    }

    private static final Map<String, String> TOKENS = new HashMap<>();
    private static String account;

    private final Activity activity;

    public LoginHelper(Activity activity) {
        this.activity = activity;
    }

    /** The e-mail of the device's Google account; null for none. */
    public static synchronized void setAccount(String email) {
        account = email;
    }

    /** The e-mail of the account an ID token was issued for, or null. */
    public static synchronized String getEmail(String idToken) {
        return TOKENS.get(idToken);
    }

    public void login(Listener listener) {
        String token = null;
        synchronized (LoginHelper.class) {
            if (account != null) {
                token = UUID.randomUUID().toString();
                TOKENS.put(token, account);
            }
        }
        if (token == null) {
            listener.onLoginFailed(true);
        } else {
            listener.onLoginSucceeded(token);
        }
    }

    public void onActivityResult(int requestCode, int resultCode) {
    }
}
