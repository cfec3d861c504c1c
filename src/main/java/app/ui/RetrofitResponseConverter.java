/*
 * Retrofit response converter that turns a body of known zero length into null, and hands any
 * other body to the converter that follows the given factory.
 */
package app.ui;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

final class RetrofitResponseConverter implements Converter {
    private final Annotation[] annotations;
    /**
     * Passing this factory to nextResponseBodyConverter makes Retrofit skip it and every factory
     * before it, so the lookup can't return this converter again.
     */
    private final NullOnEmptyConverter.Factory factory;
    private final Retrofit retrofit;
    private final Type responseType;

    RetrofitResponseConverter(NullOnEmptyConverter.Factory factory, Retrofit retrofit, Type type, Annotation[] annotations) {
        this.factory = factory;
        this.retrofit = retrofit;
        this.responseType = type;
        this.annotations = annotations;
    }

    // An empty body converts to null; anything else goes to the next converter in the chain.
    @Override
    public final Object convert(Object obj) throws IOException {
        ResponseBody body = (ResponseBody) obj;
        // contentLength is -1 when the length is unknown, so such bodies are still handed on.
        if (body.contentLength() == 0) {
            return null;
        }
        return this.retrofit.nextResponseBodyConverter(this.factory, this.responseType, this.annotations).convert(body);
    }
}
