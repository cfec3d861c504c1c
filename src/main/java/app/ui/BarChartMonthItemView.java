/*
 * Draws one month column of a bar chart: a value text above, a coloured bar whose height scales
 * with the value, and a month label below. setMonth hands the MonthItem to a MonthItemBinder
 * presenter. The presenter decides the state and calls back through the contract View setters:
 * setType, setBarScaling, setTopText, setBottomText and setTopTextVisible. The presenter is
 * attached when this view enters a window and detached when it leaves.
 */
package app.ui;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.ColorRes;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.dradatro.android.ui.barchart.monthitem.BarChartMonthItemContract;

import java.util.Locale;

public final class BarChartMonthItemView extends LinearLayout implements BarChartMonthItemContract.View {
    /**
     * Inflated layout binding: value is the top text, label is the bottom text, and separator is
     * the bar.
     */
    private BaseDualTextBinding binding;
    private float minBarHeight;
    private final MonthItemBinder presenter;
    private float maxBarHeight;

    public BarChartMonthItemView(final Context context) {
        super(context);
        this.setOrientation(LinearLayout.VERTICAL);
        final LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        this.setGravity(Gravity.CENTER_HORIZONTAL);
        this.setLayoutParams(layoutParams);
        // With attachToParent set to true, the inflated layout is added as this view's child.
        this.binding = (BaseDualTextBinding) BindingInflater.inflate(LayoutInflater.from(context), R.layout.view_bar_chart_month_item, this, true);
        // Sizes in pixels: minBarHeight is the floor that setBarScaling enforces, and maxBarHeight
        // is the height reached when value equals maxValue.
        this.minBarHeight = this.getResources().getDimension(R.dimen.bar_chart_min_progress_height);
        this.maxBarHeight = this.getResources().getDimension(R.dimen.bar_chart_max_progress_height);
        this.presenter = new MonthItemBinder();
    }

    /**
     * maxValue is the value that maps to full bar height and highlight marks the highlighted bar;
     * the month label uses the default locale.
     */
    public final void setMonth(@NonNull final MonthItem monthItem, final long maxValue, final boolean highlight) {
        presenter.bind(monthItem, maxValue, highlight, Locale.getDefault());
    }

    @Override
    public final void setBottomText(final String text) {
        this.binding.label.setText(text);
    }

    @Override
    public final void setTopText(final String text) {
        this.binding.value.setText(text);
    }

    @Override
    public final void setBarScaling(final long value, final long maxValue) {
        float barHeight = 0.0f;
        if (value > 0L) {
            // Height = value / maxValue × maxBarHeight, e.g. 50 / 200 × 120px = 30px. maxValue must
            // be above 0 when value is positive; values above maxValue are not capped.
            barHeight = (float) value / maxValue * this.maxBarHeight;
        }
        // Zero, negative or tiny values still show a bar. For example, with a 4px minimum, value 0
        // gives 0px, which is raised to 4px.
        if (barHeight < this.minBarHeight) {
            barHeight = this.minBarHeight;
        }
        final LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)this.binding.separator.getLayoutParams();
        // The height is truncated to whole pixels, so 30.7 becomes 30.
        layoutParams.height = (int)barHeight;
        this.binding.separator.setLayoutParams(layoutParams);
    }

    @Override
    public final void setTopTextVisible(final boolean visible) {
        // Visibility is set through the binding's variable rather than by a direct setVisibility
        // call.
        this.binding.setVisible(visible);
    }

    @Override
    public final void setType(final int type) {
        // States 0 and 1 use tertiary text on both texts and a primary bar. State 3 uses primary
        // for both texts and the bar. States 2 and 4 recolour only the label and the bar. Any
        // other value changes nothing.
        switch (type) {
            case 1:
            case 0: {
                this.binding.value.setTextColor(ContextCompat.getColor(this.getContext(), R.color.text_tertiary_light));
                this.binding.label.setTextColor(ContextCompat.getColor(this.getContext(), R.color.text_tertiary_light));
                this.setBarColor(R.color.primary);
                break;
            }
            case 2: {
                this.binding.label.setTextColor(ContextCompat.getColor(this.getContext(), R.color.text_tertiary_light));
                this.setBarColor(R.color.text_tertiary_light);
                break;
            }
            case 3: {
                this.binding.value.setTextColor(ContextCompat.getColor(this.getContext(), R.color.primary));
                this.binding.label.setTextColor(ContextCompat.getColor(this.getContext(), R.color.primary));
                this.setBarColor(R.color.primary);
                break;
            }
            case 4: {
                this.binding.label.setTextColor(ContextCompat.getColor(this.getContext(), R.color.divider_light));
                this.setBarColor(R.color.divider_light);
                break;
            }
        }
    }

    @Override
    protected final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.presenter != null) {
            this.presenter.detachView();
        }
    }

    @Override
    protected final void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.presenter.attachView(this);
    }

    private void setBarColor(@ColorRes final int colorRes) {
        // mutate() gives this view its own drawable state, so recolouring one bar does not
        // recolour other views that share the same background. The background must be a
        // GradientDrawable or the cast fails.
        final GradientDrawable gradientDrawable = (GradientDrawable)this.binding.separator.getBackground().mutate();
        gradientDrawable.setColor(ContextCompat.getColor(this.getContext(), colorRes));
        this.binding.separator.setBackground(gradientDrawable);
    }
}
