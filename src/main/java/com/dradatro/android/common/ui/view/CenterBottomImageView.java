/*
 * Sets up an image matrix so the drawable covers the whole view, centred across its width and with
 * its bottom edge on the view's bottom. The matrix is built in setFrame, which runs whenever
 * layout gives the view a new position or size, before the frame is passed on to ImageView. The
 * constructor switches to the matrix scale type, without which ImageView would ignore the matrix.
 */
package com.dradatro.android.common.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows its image scaled to cover the view, centred horizontally and aligned to the bottom.
 */
public class CenterBottomImageView extends ImageView {
    public CenterBottomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected boolean setFrame(int left, int top, int right, int bottom) {
        Drawable drawable = getDrawable();
        if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            int width = right - left;
            int height = bottom - top;
            // Takes the larger of the two ratios so that the scaled image fills both directions;
            // for a 200 x 100 view and a 100 x 100 image the ratios are 2 and 1, so the scale is
            // 2.
            float scale = Math.max((float) width / drawable.getIntrinsicWidth(), (float) height / drawable.getIntrinsicHeight());
            Matrix matrix = new Matrix();
            matrix.setScale(scale, scale);
            // Centres the overflow across the width and moves the image up by the full height
            // overflow; in the 200 x 100 example the image is 200 x 200, so x moves by 0 and y by
            // -100, which cuts off the top half and keeps the bottom.
            matrix.postTranslate((width - drawable.getIntrinsicWidth() * scale) / 2f, height - drawable.getIntrinsicHeight() * scale);
            setImageMatrix(matrix);
        }
        return super.setFrame(left, top, right, bottom);
    }
}
