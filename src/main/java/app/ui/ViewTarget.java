/*
 * Locates a view in window coordinates as a highlight target, giving its center and its bounds.
 */
package app.ui;

import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;

public final class ViewTarget implements HighlightTarget {
    private final View view;
    private float scale;

    public ViewTarget(View target) {
        this.scale = 1.0f;
        this.view = target;
    }

    @Override
    public final Point getCenter() {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // At exactly 180 degrees the location is shifted back by the view's size, so (300, 500)
        // for a 100x40 view becomes (200, 460). -180 % 360 is -180 in Java, so a rotation of -180
        // does not match.
        if (view.getRotation() % 360.0f == 180.0f) {
            location[0] = location[0] - view.getWidth();
            location[1] = location[1] - view.getHeight();
        }
        int centerX = location[0] + (view.getWidth() / 2);
        int centerY = location[1] + (view.getHeight() / 2);
        return new Point(centerX, centerY);
    }

    @Override
    public final Rect getBounds() {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        if (view.getRotation() % 360.0f == 180.0f) {
            location[0] = location[0] - view.getWidth();
            location[1] = location[1] - view.getHeight();
        }
        // The bounds use the measured size while getCenter uses the laid-out width and height, and
        // the two can differ before layout.
        return new Rect(location[0], location[1], location[0] + view.getMeasuredWidth(), location[1] + view.getMeasuredHeight());
    }
}
