package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

/**
 * One entry of the navigation drawer: shows a fragment in the drawer activity, or starts an
 * activity of its own.
 */
public class DrawerItem {
    private final int id;
    private final int titleResId;
    private final int iconResId;
    private final Class<? extends Fragment> fragmentClass;
    private final Class<? extends Activity> activityClass;

    public DrawerItem(int id, int titleResId, int iconResId, Class<? extends Fragment> fragmentClass,
                      Class<? extends Activity> activityClass) {
        this.id = id;
        this.titleResId = titleResId;
        this.iconResId = iconResId;
        this.fragmentClass = fragmentClass;
        this.activityClass = activityClass;
    }

    public int getId() {
        return id;
    }

    /** 0 shows the logo instead of a title. */
    public int getTitleResId() {
        return titleResId;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getFragmentClassName() {
        return fragmentClass == null ? null : fragmentClass.getName();
    }

    public boolean isToolbarTransparent() {
        return false;
    }

    public boolean isContentBehindStatusBar() {
        return false;
    }

    /** True when the item acted by itself (started its activity). */
    public boolean handleSelection(Activity activity) {
        if (activityClass == null) {
            return false;
        }
        activity.startActivity(new Intent(activity, activityClass));
        return true;
    }

    public Fragment createFragment(Context context) {
        return Fragment.instantiate(context, getFragmentClassName());
    }
}
