package com.dradatro.android.deeplinking.engine.data;

import android.content.Context;

/**
 * Link schemes a deep-link method answers: the app's own (its package name) or https.
 */
public enum DeepLinkScheme {
    PACKAGE, HTTPS;

    public boolean matches(Context context, String scheme) {
        return (this == PACKAGE ? context.getPackageName() : "https").equalsIgnoreCase(scheme);
    }
}
