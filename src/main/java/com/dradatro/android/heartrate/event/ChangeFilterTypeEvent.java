/*
 * Carries a filter type; HistoryFragment receives it as a sticky event and applies it only in pro
 * builds.
 */
package com.dradatro.android.heartrate.event;

import com.dradatro.android.heartrate.activities.MainActivity;

public class ChangeFilterTypeEvent {

    public MainActivity.FilterType filterType;

    public ChangeFilterTypeEvent(MainActivity.FilterType filterType) {
        this.filterType = filterType;
    }

}
