/*
 * Logs how a user update ended under the BaseLoginActivity tag: a debug line on success, or a
 * warning with the status on failure. The response and the activity are ignored.
 */
package com.dradatro.android.common.ui.activities;

import app.ui.Callback;
import app.ui.Logger;

/**
 * Answer of the user update after a login; only logged.
 */
final class UpdateUserCallback implements Callback {

    UpdateUserCallback(BaseLoginActivity activity) {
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
