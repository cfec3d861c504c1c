/*
 * Draws a round white 75 dp overlay with a centered 50 dp PlayPauseButton and ties that button to
 * a video view. When ॱ receives the video view, it passes three event listeners to videoView.ˏॱ.ˎ;
 * these set the button's checked state. It also adds a touch listener that, on release, calls
 * videoView.ˏ or videoView.ॱ depending on the state videoView.ʽ() reports, and then it calls the
 * superclass ॱ.
 */
package app.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public final class PlayPauseOverlayView extends com.facebook.ads.internal.view.d.b.n {

    /**
     * The show and complete events set the button to checked, and the hide event sets it to
     * unchecked.
     */
    private final OnShowListener showListener = new OnShowListener() {
        @Override
        public final void onEvent(AdEvent event) {
            toggle.setChecked(true);
        }
    };
    private final OnHideListener hideListener = new OnHideListener() {
        @Override
        public final void onEvent(AdEvent event) {
            toggle.setChecked(false);
        }
    };
    private final OnCompleteListener completeListener = new OnCompleteListener() {
        @Override
        public final void onEvent(AdEvent event) {
            toggle.setChecked(true);
        }
    };
    private final PlayPauseButton toggle;
    private final Paint          circlePaint;
    private final RectF          circleBounds;

    @Override
    protected final void ॱ(final com.facebook.ads.internal.view.o_2 videoView) {
        videoView.ˏॱ.ˎ(showListener);
        videoView.ˏॱ.ˎ(hideListener);
        videoView.ˏॱ.ˎ(completeListener);
        toggle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public final boolean onTouch(View view, MotionEvent event) {
                // Consuming ACTION_DOWN is needed for Android to deliver the matching ACTION_UP to
                // this listener.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    return true;
                }
                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    // Example: PREPARED, IDLE, PAUSED or PLAYBACK_COMPLETED calls ˏ with
                    // USER_STARTED, and STARTED calls ॱ(true). Any state not listed returns false,
                    // so the release is not consumed.
                    switch (videoView.ʽ()) {
                        case PREPARED:
                        case IDLE:
                        case PAUSED:
                        case PLAYBACK_COMPLETED:
                            videoView
                                .ˏ(com.facebook.ads.u1428.USER_STARTED);
                            break;
                        case STARTED:
                            videoView
                                .ॱ(true);
                            break;
                        default:
                            return false;
                    }
                    return true;
                }

                return false;
            }
        });
        // The superclass ॱ runs only after the listeners are attached.
        super.ॱ(videoView);
    }


    public PlayPauseOverlayView(Context context) {
        super(context);
        toggle = new PlayPauseButton(context);
        DisplayMetrics displayMetrics = getResources()
                                                     .getDisplayMetrics();
        // Sizes are dp scaled by density: at density 2.0 the button is 100 by 100 px and the
        // overlay 150 by 150 px. The int casts drop any fraction.
        RelativeLayout.LayoutParams toggleParams =
                new RelativeLayout.LayoutParams(((int) (50.0f *
                                                        displayMetrics.density)),
                                                ((int) (50.0f *
                                                        displayMetrics.density)));
        toggleParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        toggle.setLayoutParams(toggleParams);
        // Starts checked, the same state the show and complete listeners set.
        toggle.setChecked(true);
        circlePaint = new Paint();
        circlePaint.setStyle(Paint.Style.FILL);
        // Alpha 204 of 255 leaves the white 80 % opaque.
        circlePaint.setColor(Color.WHITE);
        circlePaint.setAlpha(204);
        circleBounds = new RectF();
        setBackgroundColor(Color.TRANSPARENT);
        addView(toggle);
        setGravity(Gravity.CENTER);
        RelativeLayout.LayoutParams overlayParams =
                new RelativeLayout.LayoutParams(((int) (75.0d *
                                                        displayMetrics.density)),
                                                ((int) (75.0d *
                                                        displayMetrics.density)));
        overlayParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The overlay's own layout params center it within a RelativeLayout parent.
        setLayoutParams(overlayParams);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        // The radius is half the smaller inner side. For example, 150 by 100 px with no padding
        // gives 50 and a center at (50, 50), so on a non-square view the circle sits against the
        // left or top edge.
        int radius = Math.min(((getWidth() - getPaddingLeft()) - getPaddingRight()
                                         ), ((getHeight() - getPaddingTop()) -
                                            getPaddingBottom()));
        radius /= 2;
        canvas.drawCircle(getPaddingLeft() + radius,
                                  getPaddingTop() + radius, radius, circlePaint);
        // Drawing the circle before super.onDraw keeps it beneath whatever the superclass draws.
        super.onDraw(canvas);
    }
}
