/*
 * Fades the login form in while growing its animated height by ten density-independent pixels,
 * both over 1200 ms after a 1500 ms delay. Each height frame is passed to
 * LoginActivity.onLoginFormAnimationUpdate.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.support.v4.view.animation.FastOutSlowInInterpolator;
import android.view.View;
import android.widget.LinearLayout;

import com.dradatro.android.login.LoginActivity;

public final class LoginFormRevealRunnable implements Runnable {
    private final LoginActivity activity;
    private final LinearLayout loginForm;

    public LoginFormRevealRunnable(final LoginActivity activity, final LinearLayout loginForm) {
        this.activity = activity;
        this.loginForm = loginForm;
    }

    @Override
    public final void run() {
        // Height is read when run executes, so the form must already be laid out. For example, 300
        // px at density 3 animates from 270 to 300.
        final int height = loginForm.getHeight();
        final ValueAnimator heightAnimator = ValueAnimator.ofFloat(height - DeviceInfo.dpToPx(activity.getApplicationContext(), 10.0f), height);
        heightAnimator.setInterpolator(new FastOutSlowInInterpolator());
        heightAnimator.setDuration(1200L);
        heightAnimator.addUpdateListener(animation -> LoginActivity.onLoginFormAnimationUpdate(loginForm, animation));

        final ObjectAnimator alpha = ObjectAnimator.ofFloat(loginForm, View.ALPHA, 0.0f, 1.0f);

        final AnimatorSet animatorSet = new AnimatorSet();
        // The set's interpolator and duration are applied to both child animators.
        animatorSet.setInterpolator(new FastOutSlowInInterpolator());
        animatorSet.setDuration(1200L);
        animatorSet.setStartDelay(1500L);
        animatorSet.playTogether(alpha, heightAnimator);
        animatorSet.start();
    }
}
