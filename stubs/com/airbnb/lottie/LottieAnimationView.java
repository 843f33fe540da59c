/*
 * Stand-in for Lottie's animation view, called under its shrunk names. It renders no animation
 * file: it shows a plain solid circle and runs a real timed animator, so listeners fire and c()
 * is true while it plays.
 */
package com.airbnb.lottie;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {

    private static final long DURATION = 2000;
    private final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f).setDuration(DURATION);

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(0xFFFFC107);
        setImageDrawable(circle);
    }

    /** Plays. */
    public void b() {
        animator.start();
    }

    /** Loops or not. */
    public void b(boolean loop) {
        animator.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
    }

    public void a(Animator.AnimatorListener listener) {
        animator.addListener(listener);
    }

    /** Is animating. */
    public boolean c() {
        return animator.isRunning();
    }

    /** Cancels. */
    public void d() {
        animator.cancel();
    }

    /** Pauses. */
    public void e() {
        animator.pause();
    }

    public void setSpeed(float speed) {
        // Speed only stretches the timing here, and a negative speed, which Lottie plays
        // backwards, makes setDuration throw.
        animator.setDuration((long) (DURATION / speed));
    }
}
