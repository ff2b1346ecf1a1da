/*
 * Callback contract for start, end and cancel events, each passing both an Animator and a view
 * Animation.
 */
package app.animation.delay;

import android.animation.Animator;
import android.view.animation.Animation;

public interface AnimationListener {

    void onAnimationStart(Animator animator, Animation animation);

    void onAnimationEnd(Animator animator, Animation animation);

    void onAnimationCancel(Animator animator, Animation animation);
}
