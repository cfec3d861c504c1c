package app.ui;

import java.util.Hashtable;

/**
 * Receives errors and results of executed requests.
 */
public interface ErrorReportListener {
    /**
     * Callback called to report errors which should be logged on the server side.
     * @param statusCode HttpStatusCode of the finished request
     * @param exception any captured exception that occurred during the request
     * @param message error message (containing the server response if available)
     * @param customDetails Information about the executed request (for debugging purposes)
     */
    void onError(int statusCode, Exception exception, String message, Hashtable<String, String> customDetails);

    /**
     * Result counterpart of onError, with the same status code and request details but no
     * exception.
     */
    void onResult(int statusCode, String message, Hashtable<String, String> customDetails);
}
