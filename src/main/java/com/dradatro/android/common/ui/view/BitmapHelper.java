package com.dradatro.android.common.ui.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

/**
 * Loads image resources no larger than the view that shows them needs.
 */
public final class BitmapHelper {
    private BitmapHelper() {
    }

    /** The largest power of two that keeps the image at least as high as the view (1 if unknown). */
    public static int calculateInSampleSize(Context context, View view, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(context.getResources(), resId, options);
        int sampleSize = 1;
        if (view.getHeight() > 0) {
            while (options.outHeight / (sampleSize * 2) >= view.getHeight()) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }

    public static void loadScaledImage(Context context, ImageView view, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = calculateInSampleSize(context, view, resId);
        view.setImageBitmap(BitmapFactory.decodeResource(context.getResources(), resId, options));
    }
}
