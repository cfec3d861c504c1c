package app.ui;

/**
 * Base callback for either value or listener type events.
 */
public interface Callback {
    /**
     * Called if the command / request has been executed successfully.
     * @param responseCode HttpStatus code of the finished request
     */
    void onSuccess(int responseCode, Object request);

    /**
     * Called if the command / request has NOT been executed successfully or an exception has occurred on the server.
     * @param responseCode HttpStatus code of the finished request (if available, otherwise 0)
     * @param exception Any exception caught while processing the request / command
     * @param message Any error message returned (if request has been finished)
     */
    void onFailure(int responseCode, Exception exception, String message);
}
