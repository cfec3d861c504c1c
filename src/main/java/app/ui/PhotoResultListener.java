package app.ui;

import android.net.Uri;

/**
 * PhotoPermissionManager holds this listener while the storage permission is pending and passes it
 * on once it is granted.
 */
public interface PhotoResultListener {
    /**
     * Gets called when a picture / photo was picked successfully.
     *
     * @param uri the uri of the new photo
     */
    void onPhotoPicked(Uri uri);

    /**
     * @return the source name
     */
    String getSourceName();
}
