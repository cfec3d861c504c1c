/*
 * Shows a placeholder in an ImageView at once, then fetches the URL with one shared OkHttp client
 * on a background thread, decodes the body into a bitmap and posts it back to the main thread. The
 * view's tag holds the URL most recently asked for, so a response that arrives after the view was
 * given another URL is dropped.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Loads an image request into a view: the placeholder at once, then the picture at the URL, fetched
 * off the main thread; on failure the placeholder stays.
 */
public final class ImageLoader {
    private static final OkHttpClient CLIENT = new OkHttpClient();
    private final ImageRequest request;

    private ImageLoader(ImageRequest request) {
        this.request = request;
    }

    public static ImageLoader load(ImageRequest request) {
        return new ImageLoader(request);
    }

    public void into(ImageView view) {
        if (request.placeholderResId != 0) {
            view.setImageResource(request.placeholderResId);
        }
        if (request.url == null || request.url.isEmpty()) {
            return;
        }
        // The tag is set before the call so the callback can check that the view still wants this
        // URL, for example when into is called again on the same view.
        view.setTag(request.url);
        CLIENT.newCall(new Request.Builder().url(request.url).build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, java.io.IOException e) {
                Logger.tag("ImageLoader").debug(e, "could not load " + request.url);
            }

            @Override
            public void onResponse(Call call, Response response) throws java.io.IOException {
                // A failed status or an undecodable body gives null, which leaves the placeholder.
                // The response is closed before the post, so nothing on the main thread touches
                // it.
                final Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                response.close();
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (bitmap != null && request.url.equals(view.getTag())) {
                        view.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
}
