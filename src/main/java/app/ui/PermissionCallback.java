package app.ui;

import android.app.Activity;
import android.support.v4.app.Fragment;

/**
 * Restarts a measurement once its permission is granted. The answer arrives while the permission
 * dialog still covers the screen, so the start is handed on as pending and runs when the screen
 * resumes.
 */
public final class PermissionCallback {
    private final Fragment fragment;
    private final MeasurementListener listener;
    private final int requestCode;

    public <T extends Fragment & MeasurementListener> PermissionCallback(T host, int requestCode) {
        this.fragment = host;
        this.listener = host;
        this.requestCode = requestCode;
    }

    Activity getActivity() {
        return fragment.getActivity();
    }

    void onGranted() {
        listener.onStartPending(requestCode);
    }
}
