/*
 * Grows the content view from a given screen rectangle to full window size at the origin. The
 * constructor records the source rectangle and takes the view's current size as the target. start
 * runs x, y and both scales together in one set, with each scale going from its source/target
 * ratio up to 1.
 */
package app.util.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

import app.util2.StatusBarUtils;

public class ZoomInAnimator extends TransitionAnimator {

    public ZoomInAnimator(Activity activity, float x, float y, float width, float height, long duration) {
        super(activity);
        int statusBarHeight = StatusBarUtils.getStatusBarHeight(activity);
        startX = x;
        // keep the start position below the status bar
        if (y <= statusBarHeight) {
            y = statusBarHeight + 10;
        }
        startY = y;
        endX = 0;
        endY = 0;
        sourceWidth = width;
        sourceHeight = height;
        targetWidth = view.getWidth();
        targetHeight = view.getHeight();
        this.duration = duration;
    }

    public void start() {
        View view = this.view;
        float startScaleX = sourceWidth / targetWidth;
        float startScaleY = sourceHeight / targetHeight;

        // A top-left pivot lets the x and y values place the scaled view's corner exactly on the
        // source point.
        view.setPivotX(0);
        view.setPivotY(0);

        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator translationX = ObjectAnimator.ofFloat(view, "x", new float[]{this.startX, this.endX});
        ObjectAnimator translationY = ObjectAnimator.ofFloat(view, "y", new float[]{this.startY, this.endY});
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", new float[]{startScaleX, 1});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", new float[]{startScaleY, 1});

        animatorSet.addListener(new ZoomInEndListener(this));
        animatorSet.play(translationX).with(translationY).with(scaleX).with(scaleY);
        animatorSet.setDuration(this.duration);
        animatorSet.setInterpolator(this.interpolator);
        animatorSet.start();
    }
}
