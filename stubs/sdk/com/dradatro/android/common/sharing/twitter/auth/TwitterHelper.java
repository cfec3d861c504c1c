/*
 * Stand-in for the Twitter wrapper (Twitter's OAuth service is out of reach): login shows the
 * app's TwitterLoginDialog on a sign-in page of its own, whose "Authorize" link is the OAuth
 * redirect; a redirect with the pending request token and a verifier logs in (kept in the
 * preferences). Posting a message goes nowhere; it fails only when nobody is logged in.
 */
package com.dradatro.android.common.sharing.twitter.auth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import com.dradatro.android.heartrate.lite.R;

import java.util.UUID;

import app.ui.Logger;
import app.ui.TwitterLoginDialog;
import twitter4j.TwitterException;

public class TwitterHelper {
    /** Told how a login ended. */
    public interface Listener {
        void onComplete(String message);

        void onError(boolean canceled, String message);
    }

    private static final String CALLBACK_URL = "twitterapp://connect";

    private final Activity activity;
    private final SharedPreferences preferences;
    private Listener listener;
    private String requestToken;

    public TwitterHelper(Activity activity, String consumerKey, String consumerSecret) {
        this.activity = activity;
        this.preferences = activity.getSharedPreferences("twitter", Context.MODE_PRIVATE);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public boolean isLoggedIn() {
        return preferences.contains("access_token");
    }

    public String getUsername() {
        return "";
    }

    public Context getContext() {
        return activity;
    }

    public void login(Activity activity) {
        requestToken = UUID.randomUUID().toString();
        String redirect = CALLBACK_URL + "?oauth_token=" + requestToken + "&oauth_verifier=" + UUID.randomUUID();
        String page = "data:text/html,<h3>Twitter</h3><a href=\"" + Uri.encode(redirect, ":/?=&") + "\">Authorize</a>";
        new TwitterLoginDialog(activity, page, new TwitterLoginDialog.LoginCallback() {
            @Override
            public void onResult(boolean success) {
                if (!success) {
                    listener.onError(false, "sign-in page failed");
                }
            }

            @Override
            public void onRedirect(String url) {
                Uri uri = Uri.parse(url);
                if (requestToken != null && requestToken.equals(uri.getQueryParameter("oauth_token")) && uri.getQueryParameter("oauth_verifier") != null) {
                    preferences.edit().putString("access_token", UUID.randomUUID().toString()).apply();
                    listener.onComplete("authorized");
                } else {
                    listener.onError(true, "not authorized");
                }
                requestToken = null;
            }
        }, R.string.twitter_loading, R.drawable.ic_twitter).show();
    }

    public void logout() {
        preferences.edit().clear().apply();
    }

    public void postMessage(String message) throws TwitterException {
        if (!isLoggedIn()) {
            throw new TwitterException("not logged in to Twitter");
        }
        Logger.tag("TwitterHelper").info("tweet: " + message);
    }
}
