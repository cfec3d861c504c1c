package com.dradatro.android.heartrate.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;

import com.dradatro.android.heartrate.lite.R;

/**
 * The measure ring: filled up to currentAngle, or, while indeterminate, an arc that turns and
 * grows and shrinks. Its colour goes from the low to the high quality colour. A tap on it is a
 * circle click.
 */
public class ProgressView extends View {
    public interface OnCircleClickListener {
        void onCircleClick();
    }

    public boolean indeterminate;
    /** Filled part of the ring, degrees from the top. */
    public float currentAngle;
    /** Where the turning arc starts, degrees from the top. */
    public float sweepStart;
    /** Turns of the arc per second. */
    public float sweepSpeed;
    /** Grow-and-shrink cycles of the arc per second. */
    public float sweepStep;
    /** Degrees the arc has turned. */
    public float sweepOffset;
    /** Phase of the arc's length, 0 to 1. */
    public float sweepProgress;

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final ArgbEvaluator colours = new ArgbEvaluator();
    private ValueAnimator animator;
    private float quality;
    private long lastFrame;

    public ProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float stroke = 8 * getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(stroke);
        trackPaint.setColor(getResources().getColor(R.color.progress_track));
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(stroke);
        arcPaint.setStrokeCap(Paint.Cap.ROUND);
        setQuality(0f);
    }

    /**
     * Moves the filled part from one angle to the other. With repeat the move starts over when it
     * ends; with clearQuality the colour goes back to the low quality one.
     */
    public void animateAngle(float from, float to, int durationMillis, boolean repeat, boolean clearQuality) {
        if (animator != null) {
            animator.cancel();
        }
        if (clearQuality) {
            setQuality(0f);
        }
        animator = ValueAnimator.ofFloat(from, to);
        animator.setDuration(durationMillis);
        animator.setRepeatCount(repeat ? ValueAnimator.INFINITE : 0);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                currentAngle = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    /** Quality 0 to 1 of the reading. */
    public void setQuality(float quality) {
        this.quality = Math.max(0f, Math.min(1f, quality));
        arcPaint.setColor((Integer) colours.evaluate(this.quality, getResources().getColor(R.color.progress_low), getResources().getColor(R.color.progress_high)));
        invalidate();
    }

    /** Starts turning the arc while indeterminate. */
    public void startAnimating() {
        if (animator != null) {
            animator.cancel();
        }
        lastFrame = 0;
        postInvalidateOnAnimation();
    }

    public void setOnCircleClickListener(final OnCircleClickListener listener) {
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onCircleClick();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float inset = trackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight());
        oval.set((getWidth() - size) / 2 + inset, (getHeight() - size) / 2 + inset, (getWidth() + size) / 2 - inset, (getHeight() + size) / 2 - inset);
        canvas.drawOval(oval, trackPaint);
        if (indeterminate) {
            long now = AnimationUtils.currentAnimationTimeMillis();
            float seconds = lastFrame == 0 ? 0f : (now - lastFrame) / 1000f;
            lastFrame = now;
            sweepOffset = (sweepOffset + sweepSpeed * 360f * seconds) % 360f;
            sweepProgress = (sweepProgress + sweepStep * seconds) % 1f;
            float length = 20f + 250f * (float) Math.sin(Math.PI * sweepProgress);
            canvas.drawArc(oval, sweepStart + sweepOffset - 90f, length, false, arcPaint);
            postInvalidateOnAnimation();
        } else if (currentAngle > 0f) {
            canvas.drawArc(oval, -90f, currentAngle, false, arcPaint);
        }
    }
}
