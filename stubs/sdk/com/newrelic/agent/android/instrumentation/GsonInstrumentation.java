/*
 * Stand-in for the New Relic agent's Gson instrumentation (the agent is not served by any
 * registry): hands the call on to Gson.
 */
package com.newrelic.agent.android.instrumentation;

import com.google.gson.Gson;

public final class GsonInstrumentation {
    private GsonInstrumentation() {
    }

    public static <T> T fromJson(Gson gson, String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}
