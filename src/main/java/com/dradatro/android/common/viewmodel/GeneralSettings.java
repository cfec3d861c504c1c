package com.dradatro.android.common.viewmodel;

import com.dradatro.android.common.util.binding.ObservableValue;

/**
 * Settings of the app on this device.
 */
public class GeneralSettings {
    /** Set by a login; the first screen after it reads it. */
    public final ObservableValue<Boolean> isFirstViewAfterLogin = new ObservableValue<>(Boolean.class, "general_first_view_after_login", false);
}
