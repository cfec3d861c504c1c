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
        final LoginActivity activity = this.activity;
        final RevealColorView revealColorView = activity.binding.revealView;
        // Reveal origin is the horizontal center at the bottom edge.
        final int width = (int) (activity.binding.revealView.getWidth() / 2.0f);
        final int height = activity.binding.revealView.getHeight();
        final int color = activity.revealColor;
        revealColorView.color = color;
        revealColorView.circle.getPaint().setColor(color);
        revealColorView.inkView.setVisibility(View.VISIBLE);
        final float n = revealColorView.getWidth() / 2.0f;
        final float n2 = revealColorView.getHeight() / 2.0f;
        // Half the diagonal, the farthest any point can be from the center.
        final float n3 = (float) Math.sqrt(n * n + n2 * n2);
        final float n4 = n - width;
        final float n5 = n2 - height;
        // scale grows with the distance of the reveal origin from the view's center
        final float n6 = 8.0f * ((float) Math.sqrt(n4 * n4 + n5 * n5) / n3 * 0.5f + 0.5f);
        RevealColorView.positionView(revealColorView.inkView, width, height, 0.0f);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(ObjectAnimator.ofFloat(revealColorView.inkView, View.SCALE_X, n6), ObjectAnimator.ofFloat(revealColorView.inkView, View.SCALE_Y, n6));
        animatorSet.setDuration(450L);
        animatorSet.setInterpolator(Interpolators.getDefault());
        animatorSet.start();
        // Content starts fading in at 350ms, before the 450ms reveal ends.
        activity.binding.loginContent.animate().alpha(1.0f).translationY(0.0f).setStartDelay(350L).setDuration(350L).setInterpolator(Interpolators.getDefault()).withEndAction(new RevealEndAction(activity)).start();
    }
}
