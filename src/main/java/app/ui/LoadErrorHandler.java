/*
 * Handles a failed image load by casting the result to a Throwable, logging it, showing the
 * image-load error toast and closing the crop activity.
 */
package app.ui;

import android.widget.Toast;

import com.dradatro.android.photopicker.CropPhotoActivity;

public final class LoadErrorHandler implements ResultCallback2 {
    private final CropPhotoActivity activity;

    @Override
    public final void onResult(Object result) {
        Throwable throwable = (Throwable) result;
        Logger.forTag(CropPhotoActivity.TAG).error(throwable, "Could not resize bitmap");

        Toast.makeText(activity, AppResources.Strings.photo_picker_error_image_load, Toast.LENGTH_LONG).show();
        activity.finish();
    }

    public LoadErrorHandler(CropPhotoActivity activity) {
        this.activity = activity;
    }
}
