package app.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.dradatro.android.photopicker.PhotoContentProvider;

import java.io.IOException;
import java.io.InputStream;

/**
 * Enum singleton holding pending state between a permission request and its result. Camera and
 * storage requests share REQUEST_CODE, so pendingUri tells them apart.
 */
public enum PhotoPermissionManager {
    INSTANCE;

    private static final int REQUEST_CODE = 5050;
    private boolean pendingShowRationale;
    private String pendingMessage;
    private boolean pendingFrontCamera;
    private Uri pendingUri;
    private PhotoResultListener pendingListener;

    /**
     * Requests the CAMERA permission
     * if it hasn't been granted already.
     *
     * @return true if no request is needed, false if it was requested.
     */
    public final boolean requestCameraPermission(Activity activity, boolean showRationale, String rationaleMessage, boolean frontCamera) {
        // If the manifest does not declare CAMERA, no runtime request is made and the caller may
        // proceed.
        if (!hasCameraPermissionInManifest(activity)) {
            return true;
        }

        boolean cameraGranted = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (cameraGranted) {
            return true;
        } else {
            // permission not granted yet
            pendingShowRationale = showRationale;
            pendingMessage = rationaleMessage;
            pendingFrontCamera = frontCamera;
            // reset pending uri, if set previously
            pendingUri = null;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE);
            return false;
        }
    }

    /**
     * Handles the permission result and continues based on the current state.
     *
     * @param activity     activity instance
     * @param requestCode  request code passed to calling onRequestPermissionsResult
     * @param grantResults grant results passed to calling onRequestPermissionsResult
     */
    public final void onCameraPermissionResult(Activity activity, int requestCode, @NonNull int[] grantResults) {
        if (requestCode != REQUEST_CODE) {
            return;
        }
        // Empty grantResults count as a denial; a denial returns and leaves the pending state as
        // it is.
        boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED;
        if (!granted) {
            return;
        }
        // A pending uri means the request came from openImage, so the stored image is shown
        // instead of the camera.
        if (pendingUri != null) {
            PhotoPickerUi.showPendingImage(activity, pendingUri, pendingListener);
            return;
        }

        if (pendingShowRationale) {
            PhotoPickerUi.showCameraRationale(activity, pendingMessage, pendingFrontCamera);
        } else {
            boolean frontCamera = pendingFrontCamera;
            PhotoPickerUi.prepareCameraCapture(activity);
            // The permission was just granted, so this normally returns true; if it returns false,
            // a new request is made and nothing opens.
            if (INSTANCE.requestCameraPermission(activity, false, null, frontCamera)) {
                PhotoPickerUi.clearCapturedPhoto(activity);
                // open the camera, writing the photo to the content provider
                Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, PhotoContentProvider.CONTENT_URI);
                // A null intent means no app can handle image capture, and nothing is started.
                takePictureIntent = takePictureIntent.resolveActivity(activity.getPackageManager()) != null ? takePictureIntent : null;

                if (takePictureIntent != null) {
                    // The request code tells the result handler whether the front camera was asked
                    // for.
                    activity.startActivityForResult(takePictureIntent, frontCamera ? 7346 : 7345);
                }
            }
        }
    }

    private static boolean hasCameraPermissionInManifest(Context context) {
        String packageName = context.getPackageName();
        try {
            // requestedPermissions is null when the manifest declares none.
            String[] permissions = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_PERMISSIONS).requestedPermissions;
            if (permissions != null && permissions.length > 0) {
                for (String permission : permissions) {
                    if (permission.equals(Manifest.permission.CAMERA)) {
                        return true;
                    }
                }
            }
            // if the permission could not be found return false
        } catch (PackageManager.NameNotFoundException e) {
            // unable to check, so return false
        }
        return false;
    }

    /**
     * Checks once whether the image can be read and requests the external storage
     * permission if reading it fails with a SecurityException.
     *
     * @param activity activity instance
     * @param uri      the uri of the image
     * @param listener the result listener
     * @return true if the permission was requested
     */
    public final boolean openImage(Activity activity, Uri uri, PhotoResultListener listener) {
        // Once the flag is set, no further probe or request is made.
        if (PhotoPickerSettings.INSTANCE.storagePermissionChecked.get()) {
            // storage access was already checked
            return false;
        }

        // An already granted permission returns without setting the flag, so the check runs again
        // on the next call.
        boolean granted = ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            return false;
        }

        InputStream in;
        try {
            in = ImageUtils.openInputStream(uri, activity);
            if (in != null) {
                in.close();
            }
        } catch (SecurityException e) {
            // if the permission was missing, we request it.
            pendingUri = uri;
            pendingListener = listener;
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, REQUEST_CODE);
            // The flag stays unset here, so the image is probed again after the permission result.
            return true;
        } catch (IOException ignored) {
            // an IOException still counts as a successful check
        }
        // Reached after a successful read or an IOException; both end further checks.
        PhotoPickerSettings.INSTANCE.storagePermissionChecked.set(true);
        return false;
    }
}
