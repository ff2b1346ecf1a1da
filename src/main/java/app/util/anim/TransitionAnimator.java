/*
 * Base for animators that move and scale an activity's content view between a screen rectangle and
 * the full window. The constructor takes the first child of the window's decor view as the view to
 * animate. Subclasses set the start and end points and sizes from that view and build the
 * animation. The inner adapter forwards start, end and cancel events from either Animator or
 * Animation objects to the optional AnimationListener, passing null in the slot of the kind that
 * did not fire.
 */
package app.util.anim;

import android.animation.Animator;
import android.animation.TimeInterpolator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;

import app.animation.delay.AnimationListener;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public abstract class TransitionAnimator {
    /**
     * Set once in the constructor; subclasses read its current width and height when they are
     * built.
     */
    public View view;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public float sourceWidth;
    public float sourceHeight;
    public float targetWidth;
    public float targetHeight;
    public Activity activity;
    public long duration;
    public AnimationListener listener;
    public TimeInterpolator interpolator = new FastOutSlowInInterpolator();

    /**
     * Non-static, so each event reads the enclosing animator's listener at the moment it fires; a
     * listener set after the animation was built is still reached.
     */
    public class TransitionListenerAdapter implements Animator.AnimatorListener, Animation.AnimationListener {

        @Override
        public void onAnimationStart(Animator animation) {
            if (TransitionAnimator.this.listener != null) {
                TransitionAnimator.this.listener.onAnimationStart(animation, null);
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (TransitionAnimator.this.listener != null) {
                TransitionAnimator.this.listener.onAnimationEnd(animation, null);
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            if (TransitionAnimator.this.listener != null) {
                TransitionAnimator.this.listener.onAnimationCancel(animation, null);
            }
        }

        /**
         * Repeat events are not forwarded.
         */
        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animation animation) {
            if (TransitionAnimator.this.listener != null) {
                TransitionAnimator.this.listener.onAnimationStart(null, animation);
            }
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            if (TransitionAnimator.this.listener != null) {
                TransitionAnimator.this.listener.onAnimationEnd(null, animation);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    public void setListener(AnimationListener listener) {
        this.listener = listener;
    }

    public TransitionAnimator(Activity activity) {
        this.activity = activity;
        ViewGroup rootView = (ViewGroup) activity.getWindow().getDecorView();
        view = rootView.getChildAt(0);
    }
}
