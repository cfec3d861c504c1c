package app.ui;

import android.content.Context;

/**
 * What to load into an image view: a URL, and the picture shown until it is there.
 */
public final class ImageRequest {
    public final Context context;
    public String url;
    public int placeholderResId;

    private ImageRequest(Context context) {
        this.context = context;
    }

    public static ImageRequest create(Context context) {
        return new ImageRequest(context);
    }
}
