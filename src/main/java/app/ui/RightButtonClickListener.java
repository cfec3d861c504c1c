/*
 * Handles the right button: it starts the call-to-action intent and then goes back only when an
 * intent is set; otherwise a tap does nothing.
 */
package app.ui;

import android.view.View;

final class RightButtonClickListener implements View.OnClickListener {

    private final WhatsNewFragment fragment;

    RightButtonClickListener(WhatsNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        if (fragment.callToActionIntent != null) {
            fragment.startActivity(fragment.callToActionIntent);
            fragment.getActivity().onBackPressed();
        }
    }
}
