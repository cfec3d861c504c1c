/*
 * Decodes the image at a URI for a CropView in two passes. A bounds-only pass measures the image,
 * and a subsampled pass then loads the pixels. Along the way it writes the EXIF rotation and the
 * rotation-adjusted size into the view's fields, and it rotates the final bitmap to match.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.newrelic.agent.android.instrumentation.BitmapFactoryInstrumentation;
import com.dradatro.android.photopicker.CropView;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.Callable;

public final class BitmapDecoder implements Callable<Bitmap> {
    private final CropView view;
    private final Uri uri;
    private final int maxWidth;
    private final int maxHeight;

    @Override
    public final Bitmap call() throws IOException {
        Bitmap bitmap = null;
        // The rotation is stored first because the size swap below and the final rotation both
        // read it from the view.
        view.rotation = ImageUtils.getExifRotation(uri, view.getContext());
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no pixels are
        // allocated, so this pass reads the size cheaply.
        opts.inJustDecodeBounds = true;
        try (InputStream in = ImageUtils.openInputStream(uri, view.getContext())) {
            BitmapFactoryInstrumentation.decodeStream(in, null, opts);
        }
        // Either raw side below 300 pixels aborts the load, before any pixel memory is spent.
        if (opts.outWidth < 300 || opts.outHeight < 300) {
            Logger.forTag("CropView").info("image is too small");
            throw new IllegalStateException("Image is too small");
        }
        // At 0 or -180 degrees the sides keep their order. Any other rotation, such as 90, swaps
        // them so the view holds the displayed orientation.
        if (view.rotation == 0 || view.rotation == -180) {
            view.imageWidth = opts.outWidth;
            view.imageHeight = opts.outHeight;
        } else {
            view.imageWidth = opts.outHeight;
            view.imageHeight = opts.outWidth;
        }

        int rawImageWidth = opts.outWidth;
        int rawImageHeight = opts.outHeight;
        int scale = 1;
        // Sampling applies only when one raw side exceeds both limits. For example, 4000x3000 with
        // limits 1000x1000 gives max(ceil(4.0), ceil(3.0)) = 4.
        if (rawImageWidth > maxWidth && rawImageWidth > maxHeight) {
            scale = Math.max((int) Math.ceil((float) rawImageWidth / maxWidth), (int) Math.ceil((float) rawImageHeight / maxHeight));
        } else if (rawImageHeight > maxHeight && rawImageHeight > maxWidth) {
            scale = Math.max((int) Math.ceil((float) rawImageWidth / maxWidth), (int) Math.ceil((float) rawImageHeight / maxHeight));
        }
        opts.inSampleSize = scale;
        opts.inJustDecodeBounds = false;
        // The stream is opened again because the bounds pass consumed the first one.
        try (InputStream in = ImageUtils.openInputStream(uri, view.getContext())) {
            bitmap = BitmapFactoryInstrumentation.decodeStream(in, null, opts);
        }
        if (bitmap == null) {
            throw new IllegalArgumentException("Could not decode image");
        } else if (view.rotation != 0) {
            Bitmap origBitmap = bitmap;
            bitmap = ImageUtils.rotateBitmap(origBitmap, view.rotation);
            // The unrotated source is recycled once rotateBitmap returns, which frees its pixel
            // memory.
            origBitmap.recycle();
        }

        return bitmap;
    }

    public BitmapDecoder(CropView view, Uri uri, int maxWidth, int maxHeight) {
        this.view = view;
        this.uri = uri;
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
    }
}
