package app.ui;

import java.io.File;

/**
 * Interface for all objects that receive files.
 */
public interface FileReceiver {
    /**
     * Receives a file.
     *
     * @param file the file
     */
    void onFileReceived(File file);
}
