/*
 * Loops an Animator. On each end it records the animator and posts delayedStart, which restarts
 * the animator after the configured start delay. This repeats until cancel() or an Animator cancel
 * sets the flag.
 */
package app.animation.delay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import app.util2.ThreadUtils;

/**
 * Starts the animator again each time it ends, until cancelled.
 */
public class DelayedAnimatorListener extends AnimatorListenerAdapter {

    public long delay;

    public boolean cancelled;

    public Animator animator;

    public Runnable delayedStart = new Runnable() {
        @Override
        public void run() {
            if (!cancelled) {
                // A delay of zero or less leaves the animator's existing start delay untouched.
                if (delay > 0) {
                    animator.setStartDelay(delay);
                }
                animator.start();
            }
        }
    };

    public DelayedAnimatorListener() {
        this(0L);
    }

    public DelayedAnimatorListener(long delay) {
        this.delay = delay;
    }

    public void cancel() {
        cancelled = true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        // Animator.cancel reports cancel before end, so setting the flag here stops onAnimationEnd
        // from posting another restart, and removing delayedStart drops a restart that is already
        // queued.
        cancelled = true;
        ThreadUtils.removeCallbacks(delayedStart);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        if (!cancelled) {
            this.animator = animation;
            ThreadUtils.post(delayedStart);
        }
    }
}
