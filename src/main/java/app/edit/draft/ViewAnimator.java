/*
 * Animates a view to a uniform scale and vertical offset with a fast-out-slow-in curve.
 */
package app.edit.draft;

import android.view.View;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class ViewAnimator {

    /**
     * View的变换动画
     *
     * @param view    作用的View
     * @param scale   缩放大小
     * @param offsetY 向下的偏移
     */
    public static void animateViewScale(View view, float scale, float offsetY, long duration) {
        // The values are absolute targets, so repeating a call with the same arguments does not
        // add up.
        view.animate()
                .translationY(offsetY)
                .scaleX(scale)
                .scaleY(scale)
                .setInterpolator(new FastOutSlowInInterpolator())
                .setDuration(duration)
                .start();
    }
}
