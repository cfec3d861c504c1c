/*
 * Hides the crop activity's progress view when an operation completes, ignoring the result and
 * state it receives.
 */
package app.ui;

import android.view.View;

import com.dradatro.android.photopicker.CropPhotoActivity;

public final class HideViewHandler implements DoneCallback {
    private final CropPhotoActivity activity;

    @Override
    public final void onDone(Object result, Object state) {
        this.activity.progressView.setVisibility(View.GONE);
    }

    public HideViewHandler(CropPhotoActivity activity) {
        this.activity = activity;
    }
}
