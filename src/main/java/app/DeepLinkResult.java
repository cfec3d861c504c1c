package app;

import android.net.Uri;

import java.lang.reflect.Method;

/** The link and the method that will handle it. */
public class DeepLinkResult {
    public final Uri uri;
    public final Method method;

    public DeepLinkResult(Uri uri, Method method) {
        this.uri = uri;
        this.method = method;
    }
}
