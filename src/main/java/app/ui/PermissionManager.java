/*
 * A single shared table of runtime permission requests, keyed by request code, with code 10 asking
 * for the camera. requestPermission finds the activity through the callback, stores the callback
 * under its code and asks the system. The host then passes the answer to
 * onRequestPermissionsResult, which takes the stored callback back out and calls onGranted only if
 * every permission was granted.
 */
package app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;
import android.widget.Toast;

/**
 * Runtime permissions by request code. The host activity hands the system's answer to
 * {@link #onRequestPermissionsResult}, which tells the callback of that request.
 */
public final class PermissionManager {
    /**
     * Created on first use inside the synchronized getInstance, so every caller shares the same
     * tables.
     */
    private static PermissionManager instance;

    /** The permissions of each request code. */
    public final SparseArray<String[]> permissions = new SparseArray<>();
    /**
     * At most one callback per request code is waiting; it is dropped once its answer arrives.
     */
    private final SparseArray<PermissionCallback> callbacks = new SparseArray<>();

    private PermissionManager() {
        permissions.put(10, new String[]{Manifest.permission.CAMERA});
    }

    public static synchronized PermissionManager getInstance() {
        if (instance == null) {
            instance = new PermissionManager();
        }
        return instance;
    }

    /**
     * Checks each permission in turn and returns false at the first one not granted; an empty
     * array returns true.
     */
    public static boolean hasPermission(Activity activity, String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /** With showRationale, a user who refused before is told first why the permission is needed. */
    public void requestPermission(PermissionCallback callback, int requestCode, boolean showRationale) {
        Activity activity = callback.getActivity();
        if (activity == null) {
            return;
        }
        String[] requested = permissions.get(requestCode);
        // Stored before the system is asked, so the answer always finds it; a second request with
        // the same code replaces the first callback.
        callbacks.put(requestCode, callback);
        // Only the first permission of the request decides whether the rationale toast is shown.
        if (showRationale && ActivityCompat.shouldShowRequestPermissionRationale(activity, requested[0])) {
            Toast.makeText(activity, R.string.permission_rationale_camera, Toast.LENGTH_LONG).show();
        }
        ActivityCompat.requestPermissions(activity, requested, requestCode);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback callback = callbacks.get(requestCode);
        if (callback == null) {
            return;
        }
        // Removed before the grant is checked, so a refusal also forgets the callback, and a
        // repeated answer is ignored.
        callbacks.remove(requestCode);
        // An empty result array counts as refused, so the loop only has to clear the flag.
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            callback.onGranted();
        }
    }
}
