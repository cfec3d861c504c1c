/*
 * Plays a circular color reveal from the bottom center of the reveal view, then fades and slides
 * the login content into place. The ink view is recolored with the activity's reveal color, placed
 * at the origin and scaled up over 450 ms. The content animation starts 350 ms later, lasts 350 ms
 * and finishes with RevealEndAction.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

import com.dradatro.android.login.LoginActivity;
import com.dradatro.android.ui.RevealColorView;

public final class RevealAnimationRunnable implements Runnable {
    private final LoginActivity activity;

    public RevealAnimationRunnable(final LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        final RevealColorView revealColorView = activity.binding.revealView;
        final int revealX = (int) (activity.binding.revealView.getWidth() / 2.0f);
        final int revealY = activity.binding.revealView.getHeight();
        final int color = activity.revealColor;
        revealColorView.color = color;
        revealColorView.circle.getPaint().setColor(color);
        revealColorView.inkView.setVisibility(View.VISIBLE);
        final float centerX = revealColorView.getWidth() / 2.0f;
        final float centerY = revealColorView.getHeight() / 2.0f;
        // Example for a 400x300 view: the half diagonal is 250, and origin (200, 300) lies 150
        // from the center, so scale = 8 * (0.6 * 0.5 + 0.5) = 6.4. An origin at the center would
        // give 4, and one at a corner 8.
        final float halfDiagonal = (float) Math.sqrt(centerX * centerX + centerY * centerY);
        final float dx = centerX - revealX;
        final float dy = centerY - revealY;
        // scale grows with the distance of the reveal origin from the view's center
        final float scale = 8.0f * ((float) Math.sqrt(dx * dx + dy * dy) / halfDiagonal * 0.5f + 0.5f);
        RevealColorView.positionView(revealColorView.inkView, revealX, revealY, 0.0f);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(revealColorView.inkView, View.SCALE_X, scale), ObjectAnimator.ofFloat(revealColorView.inkView, View.SCALE_Y, scale));
        animatorSet.setDuration(450L);
        animatorSet.setInterpolator(Interpolators.getDefault());
        animatorSet.start();
        activity.binding.loginContent.animate().alpha(1.0f).translationY(0.0f).setStartDelay(350L).setDuration(350L).setInterpolator(Interpolators.getDefault()).withEndAction(new RevealEndAction(activity)).start();
    }
}
