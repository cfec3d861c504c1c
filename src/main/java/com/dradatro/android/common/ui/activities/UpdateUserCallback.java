package com.dradatro.android.common.ui.activities;

import app.ui.Callback;
import app.ui.Logger;

/**
 * Answer of the user update after a login; only logged.
 */
final class UpdateUserCallback implements Callback {
    private final BaseLoginActivity activity;

    UpdateUserCallback(BaseLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int status, Object response) {
        Logger.tag("BaseLoginActivity").d("user updated");
    }

    @Override
    public void onFailure(int status, Exception exception, String message) {
        Logger.tag("BaseLoginActivity").w("user not updated: " + status);
    }
}
