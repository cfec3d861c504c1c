/*
 * Parses JSON into a given class, using a new Gson on each call through the Gson instrumentation
 * wrapper. Null or empty input, and any exception while parsing, give null.
 */
package app.ui;

import com.google.gson.Gson;
import com.newrelic.agent.android.instrumentation.GsonInstrumentation;

public final class JsonHelper {

    protected static <T> T fromJson(String json, Class<T> type) {
        if (json == null || json.equals("")) {
            return null;
        }
        try {
            return GsonInstrumentation.fromJson(new Gson(), json, type);
        } catch (Exception e) {
            return null;
        }
    }
}
