/*
 * Stand-in for the Facebook wrapper (the Facebook SDK is not served by any registry): the Facebook
 * account signed in on the device is the one set with setAccount; a login issues a new access
 * token for it, and getMe tells which account a token belongs to, as Facebook tells a server.
 * Without an account a login ends as cancelled. Permissions asked for while logged in are
 * granted; a post hands the app's post request to the app's backend client, which answers with the
 * post's text; the friends are those set with setFriends, and an app request to them is sent at
 * once.
 */
package com.dradatro.android.common.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dradatro.android.webservice.RequestExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import app.ui.Transport;

public final class FacebookHelper {
    /** Gets the /me profile of the logged-in account. */
    public interface Callback {
        void onSuccess(FacebookMeResponse me);

        void onError(Exception e);
    }

    /** Gets the friends of the logged-in account. */
    public interface FriendsCallback {
        void onFriends(ArrayList<FacebookContact> friends);

        void onError(Exception e);
    }

    /** Told how an app request ended: sent to the given ids, cancelled, or failed. */
    public interface AppRequestCallback {
        void onComplete(List<String> to);

        void onCancel();

        void onError(Exception e);
    }

    private static final long TOKEN_MILLIS = 60L * 24 * 60 * 60 * 1000;
    private static final Map<String, FacebookMeResponse> TOKENS = new HashMap<>();
    private static FacebookMeResponse account;
    private static String accessToken;
    private static final Set<String> PERMISSIONS = new HashSet<>();
    private static ArrayList<FacebookContact> friends = new ArrayList<>();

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

    /** The friends of the device's account. */
    public static synchronized void setFriends(List<FacebookContact> contacts) {
        friends = new ArrayList<>(contacts);
    }

    public static synchronized boolean isLoggedIn(Activity activity) {
        return accessToken != null;
    }

    public static synchronized boolean hasPermission(String permission) {
        return accessToken != null && PERMISSIONS.contains(permission);
    }

    public static void requestPermission(Activity activity, String permission, FacebookLoginListener listener) {
        String token;
        synchronized (FacebookHelper.class) {
            token = accessToken;
            if (token != null) {
                PERMISSIONS.add(permission);
            }
        }
        if (token == null) {
            listener.onLoginFailed(true, null);
        } else {
            listener.onLoginSucceeded(token, System.currentTimeMillis() + TOKEN_MILLIS);
        }
    }

    /** Posts what the app's post request gets from the backend; -8 when not allowed to post. */
    public static void post(Activity activity, Transport request, app.ui.Callback callback) {
        if (!hasPermission("publish_actions")) {
            callback.onFailure(-8, new IllegalStateException("no permission to post"), null);
        } else {
            RequestExecutor.execute(request, callback);
        }
    }

    public static synchronized void logout() {
        accessToken = null;
        PERMISSIONS.clear();
    }

    public static void initialize(Activity activity) {
    }

    public static void onResume(Activity activity) {
    }

    public static void requestFriends(Activity activity, Bundle parameters, FriendsCallback callback) {
        ArrayList<FacebookContact> contacts;
        synchronized (FacebookHelper.class) {
            contacts = accessToken == null ? null : new ArrayList<>(friends);
        }
        if (contacts == null) {
            callback.onError(new IllegalStateException("not logged in to Facebook"));
        } else {
            callback.onFriends(contacts);
        }
    }

    /** Sends the request to the ids of its "to" parameter; none is a cancel. */
    public static void showAppRequestDialog(Activity activity, Bundle parameters, AppRequestCallback callback) {
        String to = parameters.getString("to");
        if (!isLoggedIn(activity)) {
            callback.onError(new IllegalStateException("not logged in to Facebook"));
        } else if (to == null || to.isEmpty()) {
            callback.onCancel();
        } else {
            callback.onComplete(Arrays.asList(to.split(",")));
        }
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
