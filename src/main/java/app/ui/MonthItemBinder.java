/*
 * Presenter that turns one MonthItem into display calls on its bar-chart view. It picks a state
 * code, a bar value, a top text and that text's visibility by comparing the item's month with the
 * current calendar month. It then pushes all of them to the view in one batch.
 */
package app.ui;

import android.support.annotation.NonNull;

import com.dradatro.android.ui.barchart.monthitem.BarChartMonthItemContract;

import java.util.Calendar;
import java.util.Locale;

public final class MonthItemBinder extends BarChartMonthItemContract.Presenter {
    /**
     * State codes for setType: 0 past with value, 1 past without, 2 future, 3 current month, 4
     * highlighted.
     */
    public final void bind(@NonNull MonthItem monthItem, long maxValue, boolean highlight, Locale locale) {
        // Both this index and Calendar.MONTH count January as 0, so they compare directly.
        final int month = monthItem.month;
        final int state;
        final long value;
        final String topText;
        final boolean topTextVisible;
        // Highlight overrides everything else: the top text is hidden and the raw value is kept,
        // even -1, which setBarScaling then raises to the minimum height.
        if (highlight) {
            state = 4;
            value = monthItem.value;
            topText = "";
            topTextVisible = false;
        } else if (monthItem.value == -1L) {
            // no value recorded for this month
            if (month > Calendar.getInstance().get(Calendar.MONTH)) {
                // Example with the current month at 4: month 6 gives state 2 and an empty top
                // text, month 4 gives state 3 and "0", and month 2 gives state 1 and "0". All
                // three keep the top text visible and a zero bar.
                state = 2;
                topText = "";
            } else if (month == Calendar.getInstance().get(Calendar.MONTH)) {
                state = 3;
                topText = "0";
            } else {
                state = 1;
                topText = "0";
            }
            topTextVisible = true;
            value = 0L;
        } else {
            topTextVisible = true;
            // A recorded value shows the item's own label, not the number.
            topText = monthItem.label;
            value = monthItem.value;
            if (month > Calendar.getInstance().get(Calendar.MONTH)) {
                state = 2;
            } else if (month == Calendar.getInstance().get(Calendar.MONTH)) {
                state = 3;
            } else {
                state = 0;
            }
        }
        view.setType(state);
        view.setBarScaling(value, maxValue);
        view.setTopText(topText);
        // In every branch, the bottom label comes from MonthLabels.format for the month index and
        // the given locale.
        view.setBottomText(MonthLabels.format(month, locale));
        view.setTopTextVisible(topTextVisible);
    }

    @Override
    public final void destroy() {

    }
}
