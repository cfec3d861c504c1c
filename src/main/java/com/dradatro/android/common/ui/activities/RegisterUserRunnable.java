/*
 * Runnable that calls register on an already configured RegistrationHelper. It keeps only the
 * helper and never uses the activity passed in.
 */
package com.dradatro.android.common.ui.activities;

import com.dradatro.android.common.ui.login.RegistrationHelper;

/**
 * Starts a prepared registration.
 */
final class RegisterUserRunnable implements Runnable {
    private final RegistrationHelper registrationHelper;

    RegisterUserRunnable(BaseLoginActivity activity, RegistrationHelper registrationHelper) {
        this.registrationHelper = registrationHelper;
    }

    @Override
    public void run() {
        registrationHelper.register();
    }
}
