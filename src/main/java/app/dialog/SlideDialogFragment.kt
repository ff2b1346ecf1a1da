/*
 * Slides the dialog content up from the bottom when it is shown and back down when it is
 * dismissed, by overriding the base notifyShown and dismissFragment. The show animation waits for
 * the first global layout so the measured height is known, and it notifies show listeners at that
 * point. The dismiss animation removes the fragment only when it ends.
 */
package app.dialog

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

open class SlideDialogFragment : BaseDialogFragment() {
    /**
     * The animated view is the fragment root by default; a subclass may return an inner panel
     * instead.
     */
    open val contentView: View?
        get() = view

    open val targetTranslationY: Float
        get() = 0F

    override val gravity: Int
        get() = Gravity.BOTTOM

    open val isAnimatedShow: Boolean
        get() = true

    open val isAnimatedDismiss: Boolean
        get() = true

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun dismissFragment() {
        // Any running show animation is cancelled, so the slide-down starts from the current
        // position.
        if (isAnimatedDismiss && contentView != null) {
            val contentView = contentView!!
            contentView.animate().cancel()
            // The target is the absolute offset equal to the view's height; with a height of 600
            // px, the view moves to translationY 600 and ends just below its resting place.
            contentView.animate().translationY(contentView.measuredHeight.toFloat())
                .setDuration(300).setInterpolator(FastOutSlowInInterpolator())
                .setListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // The base removal runs only after the animation ends; the dismissing flag
                        // already blocks repeat dismissals in the meantime.
                        super@SlideDialogFragment.dismissFragment()
                    }
                }).start()
        } else {
            super.dismissFragment()
        }
    }

    override fun notifyShown() {
        if (isAnimatedShow && contentView != null) {
            val contentView = contentView!!
            contentView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    // The listener is removed first so the show animation and notification run
                    // only once.
                    contentView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    super@SlideDialogFragment.notifyShown()
                    if (isAnimatedShow) {
                        // With a height of 400 px, the view starts 400 px lower and animates to
                        // targetTranslationY over 300 ms.
                        contentView.translationY = contentView.measuredHeight.toFloat()
                        contentView.animate().translationY(targetTranslationY).setDuration(300)
                            .setInterpolator(FastOutSlowInInterpolator()).start()
                    }
                }
            })
        } else {
            super.notifyShown()
        }
    }
}
