package com.dradatro.android.common.ui.activities;

import android.app.AlertDialog;

import com.dradatro.android.common.R;

/**
 * Tells that the e-mail already has an account of other login providers (the message names the
 * e-mail); the user logs in with one of those.
 */
final class AccountExistsRunnable implements Runnable {
    private final BaseLoginActivity activity;
    private final String email;
    private final int messageId;

    AccountExistsRunnable(BaseLoginActivity activity, String email, String password, int messageId, String[] loginProviders,
            String accessToken) {
        this.activity = activity;
        this.email = email;
        this.messageId = messageId;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            new AlertDialog.Builder(activity).setTitle(R.string.account_exists_title).setMessage(activity.getString(messageId, email))
                    .setPositiveButton(android.R.string.ok, null).show();
        }
    }
}
