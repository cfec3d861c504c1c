/*
 * Scales the drawable to cover the view and moves it left by the sum of two horizontal offsets, so
 * a caller can slide a wide image as a pager scrolls. Each setter, a new drawable and a size
 * change rebuild the matrix in updateMatrix, so the latest offsets and size always apply together.
 * The constructor switches to the matrix scale type so the matrix takes effect.
 */
package com.dradatro.android.common.ui.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Shows its image scaled to the view's height (at least its width), shifted left by a default
 * offset plus the pager's scroll offset.
 */
public class OffsetImageView extends ImageView {
    /**
     * Both offsets are in view pixels, since the translation is added after scaling, and they are
     * summed; the default one sets the resting position and the other is the changing part.
     */
    private float defaultOffsetX;
    private float offsetX;

    public OffsetImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public void setDefaultOffsetX(float defaultOffsetX) {
        this.defaultOffsetX = defaultOffsetX;
        updateMatrix();
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
        updateMatrix();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        updateMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        Drawable drawable = getDrawable();
        if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            return;
        }
        // Before the first layout width and height are 0, so the scale is 0 until onSizeChanged
        // runs again; for a 300 x 600 view and an 800 x 800 image the scale is max(0.75, 0.375) =
        // 0.75, giving a 600 pixel wide image.
        float scale = Math.max((float) getHeight() / drawable.getIntrinsicHeight(), (float) getWidth() / drawable.getIntrinsicWidth());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        // A positive offset moves the image left; in the 600 pixel example, offsets from 0 to 300
        // keep the view fully covered.
        matrix.postTranslate(-(defaultOffsetX + offsetX), 0f);
        setImageMatrix(matrix);
    }
}
