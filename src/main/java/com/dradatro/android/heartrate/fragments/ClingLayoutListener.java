/*
 * Works as a layout listener that first removes itself from the type row's view tree observer. If
 * the fragment is still attached and the hint flag is not yet set, it builds a padded text view
 * inside a popup as wide as the row and shows it just below the row. It then sets the flag, so
 * later layouts and later visits skip the hint.
 */
package com.dradatro.android.heartrate.fragments;

import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradatro.android.heartrate.lite.R;

import app.ui.SessionPreferences;

/**
 * Shows the one-time hint over the type row of the edit page once that row is laid out, and
 * remembers that it was shown. A tap closes it.
 */
final class ClingLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final MeasurementDetailEditFragment fragment;
    private final SessionPreferences settings;

    ClingLayoutListener(MeasurementDetailEditFragment fragment, SessionPreferences settings) {
        this.fragment = fragment;
        this.settings = settings;
    }

    @Override
    public void onGlobalLayout() {
        View typeRow = fragment.restingType;
        // Removed before the checks, so each registration tries the hint at most once, even when
        // it returns early.
        typeRow.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        if (!fragment.isAdded() || settings.clingAdditionalInfos.get()) {
            return;
        }
        TextView hint = new TextView(fragment.getActivity());
        hint.setText(R.string.cling_measurement_type);
        hint.setTextColor(ContextCompat.getColor(hint.getContext(), R.color.white));
        // The padding is a quarter of keyline_2 on all four sides; for example, 16 px gives 4 px.
        int padding = fragment.getResources().getDimensionPixelSize(R.dimen.keyline_2) / 4;
        hint.setPadding(padding, padding, padding, padding);
        final PopupWindow popup = new PopupWindow(hint, typeRow.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(hint.getContext(), R.color.cling_background)));
        popup.setOutsideTouchable(true);
        hint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popup.dismiss();
            }
        });
        popup.showAsDropDown(typeRow);
        // The flag is set as soon as the popup is shown, not when it is dismissed.
        settings.clingAdditionalInfos.set(true);
    }
}
