/*
 * No-op implementation of AnimationListener, for callers that need only some of its three
 * callbacks.
 */
package app.animation.delay;

import android.animation.Animator;
import android.view.animation.Animation;

public class EmptyAnimationListener implements AnimationListener {

    @Override
    public void onAnimationStart(Animator animator, Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animator animator, Animation animation) {

    }

    @Override
    public void onAnimationCancel(Animator animator, Animation animation) {

    }
}
