package app.ui;

import android.view.View;

import com.dradatro.android.whatsnew.WhatsNewActivity;

public final class WhatsNewCloseListener implements View.OnClickListener {

    final private WhatsNewActivity activity;

    public WhatsNewCloseListener(WhatsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Closes the hosting activity, whichever view was clicked.
        activity.close();
    }
}
