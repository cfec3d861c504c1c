package com.dradatro.android.common.viewmodel;

import com.dradatro.android.common.util.binding.ObservableValue;

/**
 * Settings of the app on this device.
 */
public class GeneralSettings {
    /** Set by a login; the first screen after it reads it. */
    public final ObservableValue<Boolean> isFirstViewAfterLogin = new ObservableValue<>(Boolean.class, "general_first_view_after_login", false);
    /** Facebook app invites sent, and the friends invited by them. */
    public final ObservableValue<Integer> appInvitesCompleted = new ObservableValue<>(Integer.class, "general_app_invites_completed", 0);
    public final ObservableValue<Integer> appInvitesUsers = new ObservableValue<>(Integer.class, "general_app_invites_users", 0);
}
