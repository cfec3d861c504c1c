package app.ui;

import at.dradatro.server.comm.resources.data.settings.AppSettings;

/**
 * Asks for the app's settings (no request body) and parses them.
 */
public final class AppSettingsRequestBuilder implements Transport {
    @Override
    public final Object createRequest() {
        return null;
    }

    @Override
    public final Object parseResponse(String json) {
        return JsonHelper.fromJson(json, AppSettings.class);
    }
}
