package com.dradatro.android.heartrate.sharing;

import android.app.Activity;

/**
 * Told of each share: a manual one from the share screen the user opened, or one that followed an
 * upload (with its screen and origin).
 */
public interface SharingFlow {
    void onFacebookShared(boolean manual);

    void onFacebookShared(Activity activity, String origin, boolean manual);

    void onTwitterShared(boolean manual);

    void onTwitterShared(Activity activity, String origin, boolean manual);

    void onGplusSharedManual();

    void onGplusShared(Activity activity, String origin);

    void onMailSharedManual();

    void onMailShared(Activity activity, String origin);
}
