/*
 * A Highlight that draws nothing and ignores scale, leaving the canvas untouched.
 */
package app.ui;

import android.graphics.Canvas;
import android.graphics.Paint;

public final class NoHighlight implements Highlight {
    @Override
    public final void draw(Canvas canvas, Paint backgroundPaint, Paint strokePaint, int x, int y, int width, int height, int offset, int strokeWidth) {
    }

    @Override
    public final void setScale(float scale) {
    }
}
