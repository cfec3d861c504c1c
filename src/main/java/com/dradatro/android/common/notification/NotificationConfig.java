package com.dradatro.android.common.notification;

import com.dradatro.android.common.util.binding.ObservableValue;

/**
 * The app's scheduled notification: its type and the setting that switches it on.
 */
public class NotificationConfig {
    public final int notificationType;
    public final ObservableValue<Boolean> enabled;

    public NotificationConfig(int notificationType, ObservableValue<Boolean> enabled) {
        this.notificationType = notificationType;
        this.enabled = enabled;
    }
}
