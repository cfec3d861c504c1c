package app.ui;

import android.view.View;

import com.dradatro.android.whatsnew.WhatsNewActivity;

final class NextPageClickListener implements View.OnClickListener {

    private final WhatsNewFragment fragment;

    NextPageClickListener(WhatsNewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        final WhatsNewFragment frag = fragment;
        // On the last page the click closes through back navigation instead of paging.
        if (frag.isLastPage) {
            frag.getActivity().onBackPressed();
        } else {
            // The cast requires the host to be WhatsNewActivity. The pager moves ahead one page
            // with smooth scrolling.
            WhatsNewActivity activity = (WhatsNewActivity) frag.getActivity();
            activity.viewPager.setCurrentItem(activity.viewPager.getCurrentItem() + 1, true);
        }
    }
}
