/*
 * Draws one Path through the sample arrays, stretching the x range to the full width and the y
 * range to the height less a stroke width at top and bottom. The updater invalidates the view and,
 * while running is true, reposts itself every 40 ms; clearing running ends the loop after its next
 * pass.
 */
package com.dradatro.android.heartrate.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.dradatro.android.heartrate.lite.R;

/**
 * The pulse curve: yValues over xValues, scaled to the view. Until a curve is there it shows a
 * flat line, redrawn by the updater while running.
 */
public class BeatGraphView extends View {
    public boolean running;
    public float[] xValues;
    public float[] yValues;
    public Runnable updater = new Runnable() {
        @Override
        public void run() {
            invalidate();
            if (running) {
                postDelayed(this, 40);
            }
        }
    };

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public BeatGraphView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setColor(getResources().getColor(R.color.graph_line));
    }

    public void reset() {
        xValues = null;
        yValues = null;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Copied to locals, so the checks and the drawing use one pair of arrays even if the
        // fields are reassigned.
        float[] x = xValues;
        float[] y = yValues;
        float middle = getHeight() / 2f;
        if (x == null || y == null || x.length < 2 || y.length != x.length) {
            canvas.drawLine(0f, middle, getWidth(), middle, paint);
            return;
        }
        float minY = y[0];
        float maxY = y[0];
        for (float value : y) {
            minY = Math.min(minY, value);
            maxY = Math.max(maxY, value);
        }
        // Each span is at least 1e-3, so a flat curve or equal x values do not divide by zero.
        float spanX = Math.max(x[x.length - 1] - x[0], 1e-3f);
        float spanY = Math.max(maxY - minY, 1e-3f);
        float height = getHeight() - paint.getStrokeWidth() * 2;
        path.reset();
        for (int i = 0; i < x.length; i++) {
            float px = (x[i] - x[0]) / spanX * getWidth();
            // Y is flipped: minY lands one stroke width above the bottom and maxY one stroke width
            // below the top; for example, height 100 with stroke 2 maps minY to 98 and maxY to 2.
            float py = getHeight() - paint.getStrokeWidth() - (y[i] - minY) / spanY * height;
            if (i == 0) {
                path.moveTo(px, py);
            } else {
                path.lineTo(px, py);
            }
        }
        canvas.drawPath(path, paint);
    }
}
