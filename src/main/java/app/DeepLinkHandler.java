/*
 * Reads the link from the activity's intent and searches the activity class's public methods for
 * one whose scheme, host and path annotations all match it. If one matches and the callback
 * agrees, it invokes that method on the activity with no arguments; a missing intent, link or
 * match goes to onNoDeepLinkFound instead.
 */
package app;

import android.app.Activity;
import android.net.Uri;

import java.lang.reflect.Method;

import app.ui.Logger;

/**
 * Finds the public method of the activity whose scheme, host and path annotations match the link
 * in the activity's intent, and calls it.
 */
public final class DeepLinkHandler {
    private DeepLinkHandler() {
    }

    public static void handle(Activity activity, DeepLinkCallback callback) {
        Uri uri = activity.getIntent() != null ? activity.getIntent().getData() : null;
        Method method = uri == null ? null : find(activity, uri);
        if (method == null) {
            callback.onNoDeepLinkFound();
            return;
        }
        if (callback.onBeforeDeepLink(uri, new DeepLinkResult(uri, method))) {
            try {
                method.invoke(activity);
            } catch (ReflectiveOperationException e) {
                Logger.tag("DeepLinkHandler").error(e, "could not open " + uri);
            }
        }
    }

    private static Method find(Activity activity, Uri uri) {
        // Leading and trailing slashes are stripped, so "/promo/" and "promo" compare alike. A
        // null path becomes empty, which matches only a method without a path annotation.
        String path = uri.getPath() == null ? "" : uri.getPath().replaceAll("^/+|/+$", "");
        for (Method method : activity.getClass().getMethods()) {
            DeepLinkSchemeMatch scheme = method.getAnnotation(DeepLinkSchemeMatch.class);
            DeepLinkHost host = method.getAnnotation(DeepLinkHost.class);
            DeepLinkPath linkPath = method.getAnnotation(DeepLinkPath.class);
            // Scheme and host annotations are both required. The host is compared ignoring case
            // and the path exactly; the first match in getMethods order wins.
            if (scheme != null && host != null && scheme.value().matches(activity, uri.getScheme())
                && host.value().equalsIgnoreCase(uri.getHost())
                && (linkPath == null ? path.isEmpty() : linkPath.value().equals(path))) {
                return method;
            }
        }
        return null;
    }
}
