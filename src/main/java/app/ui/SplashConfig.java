/*
 * Supplies the splash screen's settings to SplashConfigBase: the heart-rate splash image, a white
 * background, the login client id and secret from ProjectConfiguration, and whether any
 * measurement sessions exist locally.
 */
package app.ui;

import com.dradatro.android.common.ProjectConfiguration;
import com.dradatro.android.common.util.DradatroBaseApplication;
import com.dradatro.android.heartrate.lite.R;

public final class SplashConfig extends SplashConfigBase {

    public static SplashConfig instance;

    public SplashConfig() {
        super();
    }

    @Override
    public final boolean hasLocalSessions() {
        // Uses the application instance rather than a passed context, and is true when at least
        // one local session is counted.
        return HeartRateDataManager.getInstance(DradatroBaseApplication.getInstance())
                   .countLocalSessions() > 0;
    }

    @Override
    public final int getImageResId() {
        return R.drawable.heart_rate_splashscreen;
    }

    @Override
    public final int getBackgroundColor() {
        return R.color.white;
    }

    @Override
    public final String getClientSecret() {
        return ProjectConfiguration.getInstance().getClientSecret();
    }

    @Override
    public final String getClientId() {
        return ProjectConfiguration.getInstance().getLoginClientId();
    }
}
