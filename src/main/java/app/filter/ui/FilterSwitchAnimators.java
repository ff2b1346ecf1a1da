/*
 * Builds the two name-switch animations the presenters use. The incoming view slides in and fades
 * in while the outgoing one slides out and fades out, then the incoming view fades out again.
 * Offsets come from the views' measured widths at the moment the animation is built.
 */
package app.filter.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.LinearInterpolator;

import app.util2.AnimatorUtil;

public final class FilterSwitchAnimators {
    /**
     * The incoming view moves from one width left of its place to 0, and the outgoing one from 0
     * to one width right. For a 200 px view that is -200 to 0 and 0 to 200, both linear over 300
     * ms.
     */
    public static Animator createPrevSwipeAnimator(View next, View curr) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator nextAnimation = ObjectAnimator.ofPropertyValuesHolder(
                next,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, -next.getMeasuredWidth(), 0F),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0F, 1F));

        ObjectAnimator currAnimator = ObjectAnimator.ofPropertyValuesHolder(
                curr,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0F, curr.getMeasuredWidth()),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1F, 0F));

        AnimatorSet moveAnimator = new AnimatorSet();
        moveAnimator.setDuration(300);
        moveAnimator.setInterpolator(new LinearInterpolator());
        moveAnimator.playTogether(nextAnimation, currAnimator);

        // fade the new name out again after the move
        ObjectAnimator nextAlphaAnimator = ObjectAnimator.ofFloat(next, View.ALPHA, 1, 0);
        nextAlphaAnimator.setInterpolator(new LinearInterpolator());
        nextAlphaAnimator.setDuration(300);
        // It plays after the move set ends and then waits 300 ms, so the new name stays at full
        // alpha for 300 ms and is gone 900 ms after the start.
        nextAlphaAnimator.setStartDelay(300);

        set.playSequentially(moveAnimator, nextAlphaAnimator);

        AnimatorUtil.withHardwareLayer(set, next, curr);

        return set;
    }

    /**
     * Mirror of createPrevSwipeAnimator: the incoming view enters from the right and the outgoing
     * one leaves to the left.
     */
    public static Animator createNextSwipeAnimator(View next, View curr) {
        AnimatorSet set = new AnimatorSet();

        ObjectAnimator nextAnimation = ObjectAnimator.ofPropertyValuesHolder(
                next,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, next.getMeasuredWidth(), 0F),
                PropertyValuesHolder.ofFloat(View.ALPHA, 0F, 1F));

        ObjectAnimator currAnimator = ObjectAnimator.ofPropertyValuesHolder(
                curr,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, 0F, -curr.getMeasuredWidth()),
                PropertyValuesHolder.ofFloat(View.ALPHA, 1F, 0F));

        AnimatorSet moveAnimator = new AnimatorSet();
        moveAnimator.setDuration(300);
        moveAnimator.setInterpolator(new LinearInterpolator());
        moveAnimator.playTogether(nextAnimation, currAnimator);

        // fade the new name out again after the move
        ObjectAnimator nextAlphaAnimator = ObjectAnimator.ofFloat(next, View.ALPHA, 1, 0);
        nextAlphaAnimator.setInterpolator(new LinearInterpolator());
        nextAlphaAnimator.setDuration(300);
        nextAlphaAnimator.setStartDelay(300);

        set.playSequentially(moveAnimator, nextAlphaAnimator);

        AnimatorUtil.withHardwareLayer(set, next, curr);

        return set;
    }
}
