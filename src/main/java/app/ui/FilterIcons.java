/*
 * Maps each history filter type to its drawable resource. A type without an icon gives 0, which no
 * resource uses as its id.
 */
package app.ui;

import com.dradatro.android.heartrate.activities.MainActivity;
import com.dradatro.android.heartrate.lite.R;

/**
 * The icon of each history filter.
 */
public final class FilterIcons {
    private FilterIcons() {
    }

    public static int iconFor(MainActivity.FilterType filterType) {
        switch (filterType) {
            case REST:
                return R.drawable.ic_filter_rest;
            case BEFORE_SPORT:
                return R.drawable.ic_filter_before_sport;
            case AFTER_SPORT:
                return R.drawable.ic_filter_after_sport;
            case MAX:
                return R.drawable.ic_filter_max;
            case CUSTOM:
                return R.drawable.ic_filter_custom;
            // Any filter type not listed above gets 0 instead of failing.
            default:
                return 0;
        }
    }
}
