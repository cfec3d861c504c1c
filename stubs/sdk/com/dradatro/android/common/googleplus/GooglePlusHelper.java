/*
 * Stand-in for the Google+ sharing wrapper (Google+ and Play services are gone): it is not
 * available, so the Google+ button stays hidden; a post's text is handed to the system share
 * sheet, whose result comes back as request 101.
 */
package com.dradatro.android.common.googleplus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import at.dradatro.server.comm.resources.data.socialmedia.SocialMediaPostResponse;

public final class GooglePlusHelper {
    private GooglePlusHelper() {
    }

    public static boolean isAvailable(Context context) {
        return false;
    }

    public static void handlePostResponse(Activity activity, SocialMediaPostResponse response) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, response.getMessage());
        activity.startActivityForResult(send, 101);
    }
}
