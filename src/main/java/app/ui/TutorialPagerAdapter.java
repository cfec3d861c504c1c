/*
 * Serves a fixed three-page tutorial to a pager. The constructor builds one WhatsNewFragment spec
 * per page, each with its image, title and message resources. getItem flags whether the requested
 * page is the final one, then turns its spec into a fragment through FragmentFactory.
 */
package app.ui;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.dradatro.android.heartrate.lite.R;

import java.util.ArrayList;
import java.util.List;

public final class TutorialPagerAdapter extends FragmentPagerAdapter {

    /**
     * List order is page order, and getCount returns its size, 3.
     */
    private List<FragmentSpec> tutorialPages = new ArrayList<FragmentSpec>();

    public TutorialPagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        WhatsNewFragment.ArgumentsBuilder firstPage = new WhatsNewFragment.ArgumentsBuilder();
        firstPage.imageResId = R.drawable.tutorial_finger_camera;
        firstPage.titleResId = R.string.tutorial_page1_title;
        firstPage.messageResId = R.string.tutorial_page1_msg;
        this.tutorialPages.add(new FragmentSpec(WhatsNewFragment.class, firstPage.build()));
        WhatsNewFragment.ArgumentsBuilder secondPage = new WhatsNewFragment.ArgumentsBuilder();
        secondPage.imageResId = R.drawable.tutorial_history;
        secondPage.titleResId = R.string.tutorial_page2_title;
        secondPage.messageResId = R.string.tutorial_page2_msg;
        this.tutorialPages.add(new FragmentSpec(WhatsNewFragment.class, secondPage.build()));
        WhatsNewFragment.ArgumentsBuilder thirdPage = new WhatsNewFragment.ArgumentsBuilder();
        thirdPage.imageResId = R.drawable.tutorial_mesure_rest_hr;
        thirdPage.titleResId = R.string.tutorial_page3_title;
        thirdPage.messageResId = R.string.tutorial_page3_msg;
        this.tutorialPages.add(new FragmentSpec(WhatsNewFragment.class, thirdPage.build()));
    }

    @Override
    public final Fragment getItem(int position) {
        // A position outside 0 to 2 throws IndexOutOfBoundsException from the list.
        FragmentSpec page = tutorialPages.get(position);
        // Each call rewrites the flag into the spec's stored arguments bundle. With three pages,
        // position 2 gets true and positions 0 and 1 get false.
        page.arguments.putBoolean(BaseFragment.isLastPageKey, position == getCount() - 1);
        return FragmentFactory.create(page);
    }

    @Override
    public final int getCount() {
        return tutorialPages.size();
    }
}
