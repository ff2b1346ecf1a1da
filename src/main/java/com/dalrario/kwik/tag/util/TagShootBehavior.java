/*
 * Hides and reveals a CoordinatorLayout child in response to vertical nested scrolls. The
 * behaviour claims vertical nested scrolls and reacts to each pre-scroll delta. It animates the
 * child's translationY either down past the layout's bottom or back to rest. A single animator
 * field is shared across calls, so a new animation starts only after the previous one has
 * finished.
 */
package com.dalrario.kwik.tag.util;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

public final class TagShootBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Holds the most recently started animation. While it is running, further requests are dropped
     * rather than queued or cancelled.
     */
    public ObjectAnimator animator;

    public TagShootBehavior(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View view, View directTargetChild, View target, int axes, int type) {
        // 2 is the vertical scroll axis
        return axes == 2 || super.onStartNestedScroll(coordinatorLayout, view, directTargetChild, target, axes, type);
    }

    @Override // androidx.coordinatorlayout.widget.CoordinatorLayout.Behavior
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View view, View target, int dx, int dy, int[] consumed, int type) {
        // Scrolling on slides the view out below the layout, scrolling back brings it in again
        if (dy > 10) {
            // Translating by the layout's measured height minus the view's top puts the view's top
            // edge at the layout's bottom. For example, a height of 1920 and a top of 1700 give
            // 220. Only deltas above 10 px count, so small jitter doesn't hide the view.
            animateTranslationY(view, ((float) coordinatorLayout.getMeasuredHeight()) - ((float) view.getTop()));
        } else if (dy < 0) {
            // Any upward delta targets the layout's own scroll offset as the resting translation.
            animateTranslationY(view, (float) coordinatorLayout.getScrollY());
        }
    }

    public final void animateTranslationY(View view, float translationY) {
        // An equal target is skipped, so repeated scroll events in one direction don't start new
        // animations.
        if (view.getTranslationY() != translationY) {
            ObjectAnimator objectAnimator = this.animator;
            // While an animation runs, the request is dropped, so a direction change mid-animation
            // has no effect until a scroll event arrives after it ends.
            if (objectAnimator == null || !objectAnimator.isRunning()) {
                ObjectAnimator newAnimator = ObjectAnimator.ofFloat(view, View.TRANSLATION_Y, view.getTranslationY(), translationY);
                this.animator = newAnimator;
                newAnimator.setDuration(300L);
                this.animator.setInterpolator(new FastOutSlowInInterpolator());
                this.animator.start();
            }
        }
    }
}
