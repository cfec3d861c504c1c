package app.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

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
            // The page's view sits in the host's pager. The pager moves ahead one page with smooth
            // scrolling.
            ViewPager pager = (ViewPager) frag.getView().getParent();
            pager.setCurrentItem(pager.getCurrentItem() + 1, true);
        }
    }
}
