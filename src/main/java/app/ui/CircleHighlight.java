/*
 * Draws a circular cutout highlight. It paints the whole canvas with the background paint, erases
 * a circle sized from the target bounds and the current scale, and outlines that circle only when
 * the scale is exactly 1.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public final class CircleHighlight implements Highlight {
    Rect bounds;
    private float radius;
    /**
     * Stays 0 until setScale is called, and a scale of 0 makes the drawn radius 0.
     */
    private float scale;
    private Paint clearPaint;

    /**
     * Circle as highlight target without target specific bounds.
     */
    public CircleHighlight() {
        initPaint();
    }

    private CircleHighlight(Rect bounds) {
        this.bounds = bounds;
        initPaint();
    }

    /**
     * Circle as highlight target with target specific bounds.
     *
     * @param target {@link HighlightTarget}
     */
    public CircleHighlight(HighlightTarget target) {
        this(target.getBounds());
        initPaint();
    }

    private void initPaint() {
        this.clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.clearPaint.setColor(Color.RED);
        // CLEAR mode erases covered pixels to transparent instead of painting, so the color set
        // above does not show.
        this.clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public final void draw(Canvas canvas, Paint backgroundPaint, Paint strokePaint, int centerX, int centerY, int width, int height, int offset, int strokeWidth) {
        // Reads bounds, which only the target constructor or package code sets. The radius is half
        // the width plus offset, times scale: bounds 100 wide, offset 10 and scale 0.5 give (50 +
        // 10) * 0.5 = 30.
        this.radius = (float) (((this.bounds.right - this.bounds.left) / 2) + offset) * this.scale;
        canvas.drawRect(0.0f, 0.0f, (float) width, (float) height, backgroundPaint);
        canvas.drawCircle((float) centerX, (float) centerY, this.radius, this.clearPaint);
        if (this.scale == 1.0f) {
            // The arc's box reaches half the stroke width beyond the radius, so the ring's path
            // sits just outside the cleared circle.
            canvas.drawArc(new RectF(((float) centerX) - this.radius - (strokeWidth / 2), ((float) centerY) - this.radius - (strokeWidth / 2), ((float) centerX) + this.radius + (strokeWidth / 2), ((float) centerY) + this.radius + (strokeWidth / 2)), 0.0f, 360.0f, false, strokePaint);
        }
    }

    @Override
    public final void setScale(float scale) {
        this.scale = scale;
    }
}
