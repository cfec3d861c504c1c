package app.ui;

/**
 * Holds the measure screen's stored preferences; callers create them on first use.
 */
public final class PreferencesHolder {
    public static SessionPreferences sessionPreferences;
}
