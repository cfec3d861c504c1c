package com.dradatro.android.common;

import java.util.List;

/**
 * How an app's login goes: the activity opened after it, the benefits shown once after a
 * registration (none: not shown) and the profile fields a new user must complete (none: not asked).
 */
public class LoginConfig {
    private final String mainActivityClassName;
    private final List<String> registrationBenefits;
    private final List<String> requiredUserFields;

    public LoginConfig(String mainActivityClassName, List<String> registrationBenefits, List<String> requiredUserFields) {
        this.mainActivityClassName = mainActivityClassName;
        this.registrationBenefits = registrationBenefits;
        this.requiredUserFields = requiredUserFields;
    }

    public String getMainActivityClassName() {
        return mainActivityClassName;
    }

    public List<String> getRegistrationBenefits() {
        return registrationBenefits;
    }

    public List<String> getRequiredUserFields() {
        return requiredUserFields;
    }
}
