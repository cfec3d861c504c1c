/*
 * Finishes the whole hosting tutorial activity on click, instead of going back one step as the
 * page buttons do.
 */
package app.ui;

import android.view.View;

import com.dradatro.android.heartrate.activities.TutorialActivity;

public final class WhatsNewCloseListener implements View.OnClickListener {

    final private TutorialActivity activity;

    public WhatsNewCloseListener(TutorialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
