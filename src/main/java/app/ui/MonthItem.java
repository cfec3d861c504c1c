/*
 * Data for one bar-chart month: its value (-1 when none is recorded), the top label, and a month
 * index from 0 to 11.
 */
package app.ui;

import android.support.annotation.IntRange;

public final class MonthItem {
    public long value;
    String label;
    @IntRange(from = 0, to = 11)
    int month;
}
