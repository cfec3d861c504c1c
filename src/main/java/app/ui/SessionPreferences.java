/*
 * Settings of the measure screen, each held in an ObservableValue under its own key with a default
 * value. The flags mark one-time notices and options, and the counters track measurements and
 * saves.
 */
package app.ui;

import com.dradatro.android.common.util.binding.ObservableValue;

/**
 * The measure screen's state kept in the settings: the daily count of measurements, one-time
 * notices and counters.
 */
public final class SessionPreferences {
    /**
     * These flags start as false, so each notice they guard counts as not yet shown until it is
     * set.
     */
    public final ObservableValue<Boolean> introShown = new ObservableValue<>(Boolean.class, "introShown", false);
    public final ObservableValue<Boolean> measurementStarted = new ObservableValue<>(Boolean.class, "measurementStarted", false);
    public final ObservableValue<Boolean> noTorchDialogShown = new ObservableValue<>(Boolean.class, "noTorchDialogShown", false);
    /**
     * This is the only flag that defaults to true.
     */
    public final ObservableValue<Boolean> beepEnabled = new ObservableValue<>(Boolean.class, "beepEnabled", true);
    public final ObservableValue<Boolean> clingAdditionalInfos = new ObservableValue<>(Boolean.class, "clingAdditionalInfos", false);
    /** When the day's first measurement ended, epoch ms. */
    public final ObservableValue<Long> lastSessionDay = new ObservableValue<>(Long.class, "lastSessionDay", 0L);
    /**
     * Counts the measurements of the day that starts at lastSessionDay; it starts at 0.
     */
    public final ObservableValue<Integer> sessionsToday = new ObservableValue<>(Integer.class, "sessionsToday", 0);
    /**
     * These counters start at 0.
     */
    public final ObservableValue<Integer> notLoggedOnCount = new ObservableValue<>(Integer.class, "notLoggedOnCount", 0);
    public final ObservableValue<Integer> saveCount = new ObservableValue<>(Integer.class, "saveCount", 0);
}
