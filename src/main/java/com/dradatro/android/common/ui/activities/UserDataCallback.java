package com.dradatro.android.common.ui.activities;

import app.ui.Callback;
import app.ui.Logger;
import at.dradatro.server.comm.resources.data.user.UserData;

/**
 * Answer of the user data request: the user's data as the server has it is stored.
 */
final class UserDataCallback implements Callback {
    private final BaseLoginActivity activity;

    UserDataCallback(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, Object response) {
        activity.user.setUserData((UserData) response);
    }

    @Override
    public void onFailure(int status, Exception exception, String message) {
        Logger.tag("BaseLoginActivity").w("user data not fetched: " + status);
    }
}
