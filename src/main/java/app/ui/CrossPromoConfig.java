package app.ui;

import com.dradatro.android.common.util.binding.ObservableValue;
import com.dradatro.android.common.viewmodel.ViewModel;

/**
 * Whether the cross-promotion page may follow a saved measurement: the app setting that the
 * server decides (stored by the login screen).
 */
public final class CrossPromoConfig {
    public final ObservableValue<Boolean> crossPromoEnabled = ViewModel.getInstance().getSettingsViewModel().getAppSettings().enableCrossPromoScreen;
}
