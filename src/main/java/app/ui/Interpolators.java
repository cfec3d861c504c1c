package app.ui;

import android.animation.TimeInterpolator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;

/**
 * The app's animation curves.
 */
public final class Interpolators {
    private static final TimeInterpolator STANDARD = new FastOutSlowInInterpolator();

    private Interpolators() {
    }

    /** Speeds up, then slows into place. */
    public static TimeInterpolator standard() {
        return STANDARD;
    }
}
