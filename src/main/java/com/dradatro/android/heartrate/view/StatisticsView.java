/*
 * Drawing is driven by setValues, which stores the range and the values array itself (not a copy)
 * and then either redraws at once or runs a 0-to-1 animator. onDraw reads that progress to scale
 * each point's height above the bottom. Each value becomes one point, and the points are joined by
 * a path with a dot drawn at each. Nothing shows until setValues has given a non-empty array with
 * max above min.
 */
package com.dradatro.android.heartrate.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.dradatro.android.heartrate.lite.R;

/**
 * Line graph of a few bpm values between a minimum (bottom) and a maximum (top); it can grow into
 * place.
 */
public class StatisticsView extends View {
    private final Paint line = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dot = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private float min;
    private float max;
    private float[] values;
    /**
     * Starts at 1 so a graph never animated is drawn at full height.
     */
    private float progress = 1f;

    public StatisticsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        line.setColor(getResources().getColor(R.color.graph_line));
        line.setStyle(Paint.Style.STROKE);
        line.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        dot.setColor(getResources().getColor(R.color.graph_line));
    }

    public void setValues(float min, float max, float[] values, boolean animate) {
        this.min = min;
        this.max = max;
        this.values = values;
        if (animate) {
            // Runs with ValueAnimator's default duration; while it runs, each frame redraws with
            // the points closer to their real height.
            ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
            animator.addUpdateListener(animation -> {
                progress = (float) animation.getAnimatedValue();
                invalidate();
            });
            animator.start();
        } else {
            progress = 1f;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // max <= min would make the range zero or negative, so drawing stops here rather than
        // dividing by it below.
        if (values == null || values.length == 0 || max <= min) {
            return;
        }
        // The dot radius is also the margin on every side, so dots at the edges stay inside the
        // view.
        float radius = line.getStrokeWidth() * 1.5f;
        float width = getWidth() - 2 * radius;
        float height = getHeight() - 2 * radius;
        // For example, a 300 px wide area and 4 values give a step of 100 px. A single value has
        // no step and is placed in the middle instead.
        float step = values.length > 1 ? width / (values.length - 1) : 0f;
        path.reset();
        for (int i = 0; i < values.length; i++) {
            float x = radius + (values.length > 1 ? i * step : width / 2);
            // With min 60, max 100, value 80 and progress 1, y is radius plus half the height. At
            // progress 0 every point sits on the bottom line.
            float y = radius + height * (1f - progress * (values[i] - min) / (max - min));
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
            canvas.drawCircle(x, y, radius, dot);
        }
        canvas.drawPath(path, line);
    }
}
