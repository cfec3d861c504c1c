package com.dradatro.android.common.ui.activities;

import app.ui.Callback;
import app.ui.Logger;
import at.dradatro.server.comm.resources.data.settings.AppSettings;

/**
 * Answer of the app settings request: they are stored; a failure keeps the stored ones.
 */
final class AppSettingsCallback implements Callback {
    private final BaseLoginActivity activity;

    AppSettingsCallback(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, Object response) {
        BaseLoginActivity.storeAppSettings(activity, (AppSettings) response);
    }

    @Override
    public void onFailure(int status, Exception exception, String message) {
        Logger.tag("BaseLoginActivity").w("app settings not fetched: " + status);
    }
}
