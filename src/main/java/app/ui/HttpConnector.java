package app.ui;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.ProtocolException;

/**
 * Interface for an object that can connect to the internet.
 *
 *
 */
public interface HttpConnector {
    /**
     * Opens an input stream for the given connection.
     *
     * @param con the connection to read from
     * @return the input stream
     * @throws java.io.IOException if there was an error opening the input stream
     */
    InputStream getInputStream(HttpURLConnection con) throws IOException;

    /**
     * Reads all bytes from the given input stream.
     *
     * @param in the input stream to read from
     * @return the byte array containing all read bytes
     * @throws java.io.IOException if there was an error reading from the input stream
     */
    byte[] readBytes(InputStream in) throws IOException;

    /**
     * Opens a new HTTP connection.
     *
     * @param uri the uri to connect to
     * @return the opened connection
     * @throws java.io.IOException if there was an error opening the connection
     */
    HttpURLConnection openConnection(String uri) throws IOException;

    /**
     * Returns an output stream for the given connection.
     *
     * @param con the connection to write to
     * @return the output stream for the connection
     * @throws java.io.IOException if there was an error opening the output stream
     */
    OutputStream getOutputStream(HttpURLConnection con) throws IOException;

    /**
     * Sets the request method of the given connection.
     *
     * @param con       the connection to write to
     * @param method    the method to use for the next request
     * @throws java.net.ProtocolException if there was an internal error creating the next request
     */
    void setRequestMethod(HttpURLConnection con, HttpMethod method, String acceptMime) throws ProtocolException;

    /**
     * Writes all bytes to the output stream.
     *
     * @param out the output stream to write to
     * @param data the data to write
     * @throws java.io.IOException if there was an error writing to the output stream
     */
    void writeBytes(OutputStream out, byte[] data) throws IOException;

    boolean shouldRetry(com.facebook.ads.internal.i.a.m e);
}
