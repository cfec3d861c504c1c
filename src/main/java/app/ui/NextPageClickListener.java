package app.ui;

import android.view.View;

import com.dradatro.android.heartrate.activities.TutorialActivity;

final class NextPageClickListener implements View.OnClickListener {

    private final WhatsNewFragment fragment;

    NextPageClickListener(WhatsNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        // On the last page the click closes through back navigation instead of paging.
        if (fragment.isLastPage) {
            fragment.getActivity().onBackPressed();
        } else {
            // The cast requires the host to be TutorialActivity. The pager moves ahead one page
            // with smooth scrolling.
            TutorialActivity activity = (TutorialActivity) fragment.getActivity();
            activity.pager.setCurrentItem(activity.pager.getCurrentItem() + 1, true);
        }
    }
}
