/*
 * Handles the got-it button: it launches the fragment's call-to-action intent when one is set,
 * then always closes the page through the activity's back action.
 */
package app.ui;

import android.view.View;

final class GotItClickListener implements View.OnClickListener {

    private final WhatsNewFragment fragment;

    GotItClickListener(WhatsNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final WhatsNewFragment frag = fragment;
        if (frag.callToActionIntent != null) {
            frag.startActivity(frag.callToActionIntent);
        }
        frag.getActivity().onBackPressed();
    }
}
