package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * Implementations use x and y as the centre of the target and read the scale last passed to
 * setScale.
 */
public interface Highlight {
    /**
     * Draws the highlight to the given canvas.
     */
    void draw(Canvas canvas, Paint backgroundPaint, Paint strokePaint, int x, int y, int width, int height, int offset, int strokeWidth);

    /**
     * @param scale current scale of drawn target
     */
    void setScale(float scale);
}
