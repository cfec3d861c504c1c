/*
 * Draws a rounded-rectangle highlight around a target whose size is fixed at construction and
 * whose center is given at draw time. Normally it fills the canvas, erases a rounded rectangle
 * grown by the offset and shrunk by the scale, and strokes a halo around it. In full-width mode it
 * instead paints bands above and below the target, leaving a horizontal strip open.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

public final class RoundRectHighlight implements Highlight {
    private int width;
    private int height;
    private float left;
    private float right;
    private float top;
    private float bottom;

    private float scale;
    private float radius;
    private float haloRadius;

    private int halfStroke;

    private boolean fullWidth = false;

    private Paint clearPaint;
    private Rect bounds;

    public RoundRectHighlight(Rect bounds, float radius, boolean fullWidth) {
        this.width = 0;
        this.height = 0;
        this.fullWidth = fullWidth;
        this.radius = radius;
        // The halo's corners are 1.5 times as round as the cleared rectangle's, so a radius of 8
        // gives 12.
        haloRadius = radius * 1.5f;
        height = bounds.height();
        if (fullWidth) {
            // Integer.MAX_VALUE makes the full-width test in draw pass for any canvas width.
            width = Integer.MAX_VALUE;
        } else {
            width = bounds.width();
        }
        // The bounds are centered on the origin, so draw only adds the center point. A 200x80
        // target gives (-100, -40, 100, 40).
        this.bounds = new Rect(-width / 2, -height / 2, width / 2, height / 2);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setColor(Color.RED);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @Override
    public final void draw(Canvas canvas, Paint backgroundPaint, Paint strokePaint, int centerX, int centerY, int width, int height, int offset, int strokeWidth) {
        halfStroke = strokeWidth / 2;
        // this.width is the target width and width is the canvas width.
        if (this.width >= width) {
            // full width
            canvas.drawRect(0.0f, 0.0f, this.width + 0.0f, (centerY + bounds.top - offset) + (this.height >> 1) * (1.0f - scale), backgroundPaint);
            canvas.drawRect(0.0f, (bounds.bottom + centerY + offset) - (this.height >> 1) * (1.0f - scale), this.width + 0.0f, height + 0.0f, backgroundPaint);
        } else {
            // scaled
            left = centerX + bounds.left - offset + ((this.width / 2) * (1.0f - scale));
            right = centerX + bounds.right + offset - ((this.width / 2) * (1.0f - scale));
            top = centerY + bounds.top - offset + ((this.height / 2) * (1.0f - scale));
            bottom = centerY + bounds.bottom + offset - ((this.height / 2) * (1.0f - scale));
            canvas.drawRect(0.0f, 0.0f, width + 0.0f, height + 0.0f, backgroundPaint);
            canvas.drawRoundRect(new RectF(left, top, right, bottom), radius, radius, clearPaint);
            // The halo's path sits half the stroke width outside the cleared rectangle.
            canvas.drawRoundRect(new RectF(left - halfStroke, top - halfStroke, right + halfStroke, bottom + halfStroke), haloRadius, haloRadius, strokePaint);
        }
    }

    @Override
    public final void setScale(float scale) {
        this.scale = scale;
    }
}
