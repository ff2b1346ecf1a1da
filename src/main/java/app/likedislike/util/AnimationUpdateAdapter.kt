/*
 * Wraps a lambda as an animator update listener, passing it the animator on every frame.
 */
package app.likedislike.util

import android.animation.ValueAnimator

class AnimationUpdateAdapter(private val callback: (ValueAnimator) -> Unit) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        callback.invoke(animation)
    }
}
