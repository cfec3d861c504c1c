package app.ui;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * What a highlight is drawn around: its centre and bounds in the window.
 */
public interface HighlightTarget {
    Point getCenter();

    Rect getBounds();
}
