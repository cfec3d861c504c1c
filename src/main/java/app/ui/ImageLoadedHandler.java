/*
 * Receives the decoded bitmap for a URI. If the bitmap is usable, it shows it in the activity's
 * crop view, marks the image loaded and rebuilds the options menu. For a null or undersized bitmap
 * it logs, shows an error toast and finishes the activity.
 */
package app.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.widget.Toast;

import com.dradatro.android.photopicker.CropPhotoActivity;
import com.dradatro.android.photopicker.CropView;

public final class ImageLoadedHandler implements ResultCallback2 {
    private final CropPhotoActivity activity;
    private final Uri uri;

    @Override
    public final void onResult(Object result) {
        Bitmap bitmap = (Bitmap) result;

        CropView cropView = activity.cropView;
        cropView.imageUri = uri;
        // Each side must be at least 300 pixels, checked on the decoded and possibly subsampled
        // bitmap, so a result 290 pixels wide is rejected.
        boolean imageAccepted = bitmap != null && bitmap.getWidth() >= 300 && bitmap.getHeight() >= 300;
        if (imageAccepted) {
            cropView.setImageDrawable(new BitmapDrawable(cropView.getContext().getResources(), bitmap));
            cropView.setupCrop();
        }

        if (imageAccepted) {
            activity.imageLoaded = true;
            activity.invalidateOptionsMenu();
        } else {
            Logger.forTag(CropPhotoActivity.TAG).info("no bitmap provided or image too small");

            Toast.makeText(activity, AppResources.Strings.photo_picker_error_image_load, Toast.LENGTH_LONG).show();
            activity.finish();
        }
    }

    public ImageLoadedHandler(CropPhotoActivity activity, Uri uri) {
        this.activity = activity;
        this.uri = uri;
    }
}
