package com.dradatro.android.heartrate.viewmodel;

import com.dradatro.android.common.util.binding.ObservableValue;
import com.dradatro.android.common.viewmodel.GeneralSettings;

/**
 * The heart-rate app's settings on this device.
 */
public class HrGeneralSettings extends GeneralSettings {
    /** How often the Facebook friends invite was opened after sharing. */
    public final ObservableValue<Integer> fbInviteStarts = new ObservableValue<>(Integer.class, "general_fb_invite_starts", 0);
    /** Whether a measurement goes to the server without the user asking. */
    public final ObservableValue<Boolean> autoUpload = new ObservableValue<>(Boolean.class, "general_auto_upload", true);
}
