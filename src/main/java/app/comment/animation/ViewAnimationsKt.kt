/*
 * Fades and scales a view in or out (alpha 0 to 1, scale 0.7 to 1.0, 300 ms) and sets its final
 * visibility when the animation ends. Two view tags carry state between calls: one holds the
 * pending target visibility and the other the running animator. A repeated call with the same
 * target does nothing, and a new target cancels the running animation first.
 */
package app.comment.animation

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.view.View
import com.dalrario.kwik.record.R
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

fun View.animateScaleOutVisibility(targetVisibility: Int) {
    // The pending target wins over the current visibility, so a view that is still fading out is
    // treated as already hidden.
    val currentTargetVisibility = if (getTag(R.id.view_target_visibility) == null) visibility else getTag(R.id.view_target_visibility) as Int
    if (currentTargetVisibility == targetVisibility) return

    (getTag(R.id.view_visibility_animator) as? ObjectAnimator)?.cancel()
    setTag(R.id.view_target_visibility, targetVisibility)

    val fromAlpha = if (targetVisibility == View.VISIBLE) 0.0f else 1.0f
    val toAlpha = if (targetVisibility == View.VISIBLE) 1.0f else 0.0f
    val fromScale = if (targetVisibility == View.VISIBLE) 0.7f else 1.0f
    val toScale = if (targetVisibility == View.VISIBLE) 1.0f else 0.7f
    val animator = ObjectAnimator.ofPropertyValuesHolder(
        this,
        PropertyValuesHolder.ofFloat(View.ALPHA, fromAlpha, toAlpha),
        PropertyValuesHolder.ofFloat(View.SCALE_X, fromScale, toScale),
        PropertyValuesHolder.ofFloat(View.SCALE_Y, fromScale, toScale)
    )
    animator.interpolator = FastOutSlowInInterpolator()
    animator.duration = 300L
    animator.addListener(object : AnimatorListenerAdapter() {
        override fun onAnimationStart(animation: Animator) {
            super.onAnimationStart(animation)
            this@animateScaleOutVisibility.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animation: Animator) {
            super.onAnimationEnd(animation)
            this@animateScaleOutVisibility.visibility = targetVisibility
            this@animateScaleOutVisibility.setTag(R.id.view_visibility_animator, null)
            // ViewUtils shares this tag and may already hold its own newer target here.
            if (this@animateScaleOutVisibility.getTag(R.id.view_target_visibility) == targetVisibility) {
                this@animateScaleOutVisibility.setTag(R.id.view_target_visibility, null)
            }
        }
    })
    setTag(R.id.view_visibility_animator, animator)
    animator.start()
}
