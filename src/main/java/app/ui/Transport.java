package app.ui;

/**
 * Interface for all transport related servers, like backend, social,...
 */
public interface Transport<Request, Response> {

    /**
     * The base url of the specific server should be defined here or a servicelocator used to get url at runtime.
     */
    Request createRequest();

    /**
     * Each request might have different on Response, so too does the parsed object response of each request.
     */
    Response parseResponse(String response);

    /**
     * Path (an ApiEndpoint's) of the request that the executor sends as it is; the executor's
     * named calls know their own path and need none.
     */
    default String getPath() {
        return null;
    }
}
