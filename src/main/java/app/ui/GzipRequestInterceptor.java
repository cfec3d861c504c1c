/*
 * Compresses outgoing OkHttp request bodies with gzip, but only for requests that have a body and
 * already carry a Content-Encoding header; all other requests pass through untouched. The header
 * is overwritten with gzip, and the body is wrapped so its bytes stream through a GzipSink as the
 * request is sent.
 */
package app.ui;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/*  This uses compression Interceptor, for the request body of requests
    that carry a Content-Encoding header.
    To reduce outgoing request size.
 */
public final class GzipRequestInterceptor implements Interceptor {

    private static final String CONTENT_ENCODING_HEADER = "Content-Encoding";

    @Override public final Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        if (originalRequest.body() == null ||
                originalRequest.header(CONTENT_ENCODING_HEADER) == null) {
            return chain.proceed(originalRequest);
        }
        final RequestBody body = originalRequest.body();

        // add a header to recognize the body as compressed
        originalRequest = originalRequest.newBuilder()
                .header(CONTENT_ENCODING_HEADER, "gzip")
                .method(originalRequest.method(), new RequestBody() {

                    @Override public MediaType contentType() {
                        return body.contentType();
                    }

                    @Override public long contentLength() {
                        // The compressed size is unknown until the body is written, so -1 makes
                        // OkHttp send the body without a fixed length.
                        return -1;
                    }

                    @Override public void writeTo(BufferedSink sink) throws IOException {
                        BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                        body.writeTo(gzipSink);
                        // Closing the gzip sink writes the gzip trailer; without this step the
                        // receiver gets an incomplete stream.
                        gzipSink.close();
                    }

                }).build();

        return chain.proceed(originalRequest);
    }
}
