package app.ui;

/**
 * What the start screen shows, and the app's login client.
 */
public abstract class SplashConfigBase {
    public abstract boolean hasLocalSessions();

    public abstract int getImageResId();

    /** A colour resource. */
    public abstract int getBackgroundColor();

    public abstract String getClientSecret();

    public abstract String getClientId();
}
