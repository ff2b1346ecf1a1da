/*
 * Shrinks the content view from full window size at the origin down to a target screen rectangle,
 * the reverse of the zoom-in. The view's current size is the source. start animates the scale from
 * 1 to target/source with a top-left pivot while moving the corner to the target point.
 */
package app.util.anim;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.view.View;

public class ZoomOutAnimator extends TransitionAnimator {

    public ZoomOutAnimator(Activity activity, float x, float y, float width, float height, long duration) {
        super(activity);
        startX = 0;
        startY = 0;
        endX = x;
        endY = y;
        sourceWidth = view.getWidth();
        sourceHeight = view.getHeight();
        targetWidth = width;
        targetHeight = height;
        this.duration = duration;
    }

    public void start() {
        View targetView = this.view;
        // E.g. a 270-pixel target on a 1080-pixel view gives a final scale of 0.25.
        float targetScaleX = targetWidth / sourceWidth;
        float targetScaleY = targetHeight / sourceHeight;

        targetView.setPivotX(0);
        targetView.setPivotY(0);
        AnimatorSet animatorSet = new AnimatorSet();

        ObjectAnimator translationX = ObjectAnimator.ofFloat(targetView, "x", new float[]{startX, endX});
        ObjectAnimator translationY = ObjectAnimator.ofFloat(targetView, "y", new float[]{startY, endY});

        ObjectAnimator scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", new float[]{1, targetScaleX});
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", new float[]{1, targetScaleY});

        // The plain adapter only forwards events and leaves alpha unchanged.
        animatorSet.addListener(new TransitionListenerAdapter());
        animatorSet.play(translationX).with(translationY).with(scaleX).with(scaleY);
        animatorSet.setDuration(duration);
        animatorSet.setInterpolator(interpolator);
        animatorSet.start();
    }
}
