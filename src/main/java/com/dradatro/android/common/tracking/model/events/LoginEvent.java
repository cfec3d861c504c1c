package com.dradatro.android.common.tracking.model.events;

/**
 * Tracking event: the user's answer at a login with a provider.
 */
public class LoginEvent {
    public final String answer;
    public final String provider;

    public LoginEvent(String answer, String provider) {
        this.answer = answer;
        this.provider = provider;
    }
}
