package com.dradatro.android.heartrate.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.dradatro.android.common.util.binding.ObservableValue;
import com.dradatro.android.common.viewmodel.ViewModel;
import com.dradatro.android.heartrate.lite.R;

import app.ui.StoreUtils;

/**
 * The prompt to rate the app in the store: shown once, while the server's app settings allow it.
 */
public final class PromptHelper {
    private static final ObservableValue<Boolean> shown = new ObservableValue<>(Boolean.class, "rating_prompt_shown", false);

    private PromptHelper() {
    }

    public static boolean shouldShow() {
        return ViewModel.getInstance().getSettingsViewModel().getAppSettings().allowAppRating.get() && !shown.get();
    }

    /** Offers the buttons asked for: rate (opens the store page), later and never (both close). */
    public static void show(final Activity activity, boolean rate, boolean later, boolean never) {
        shown.set(true);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setTitle(R.string.rating_prompt_title)
            .setMessage(R.string.rating_prompt_message);
        if (rate) {
            builder.setPositiveButton(R.string.rating_prompt_rate, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    StoreUtils.openStorePage(activity);
                }
            });
        }
        if (later) {
            builder.setNeutralButton(R.string.rating_prompt_later, null);
        }
        if (never) {
            builder.setNegativeButton(R.string.rating_prompt_never, null);
        }
        builder.show();
    }
}
