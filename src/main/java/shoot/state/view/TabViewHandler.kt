/*
 * Listens for tab selection events and moves one view out on "photo" and back in on "shoot". When
 * variant is 0 the view slides vertically; any other variant fades it. Any other tab id is
 * ignored. Each companion helper animates for 300 ms with a fast-out-slow-in curve once the view
 * has a measured height. An unmeasured view gets the end value set at once instead.
 */
package shoot.state.view

import android.view.View
import android.view.ViewGroup
import shoot.state.TabSelectEvent
import app.core.presenter.event.EventListener
import androidx.interpolator.view.animation.FastOutSlowInInterpolator

open class TabViewHandler(private val mView: View, private val variant: Int = 0) : EventListener<TabSelectEvent>() {
    companion object {
        fun slideIn(target: View) {
            if (target.measuredHeight > 0) {
                target.animate().translationY(0f).setDuration(300).setInterpolator(FastOutSlowInInterpolator()).start()
            } else {
                target.translationY = 0f
            }
        }

        fun slideOut(target: View) {
            if (target.measuredHeight > 0) {
                // The slide distance is the height plus the bottom margin, so a 120 px view with a
                // 16 px margin ends at translationY -136. Layout params without margins count as a
                // 0 margin.
                target.animate()
                        .translationY(-(target.measuredHeight + ((target.layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin
                                ?: 0)).toFloat())
                        .setDuration(300).setInterpolator(FastOutSlowInInterpolator()).start()
            } else {
                // Before measurement the declared layout height is used, so a layout height of 120
                // gives -120.
                target.translationY = -target.layoutParams.height.toFloat()
            }
        }

        fun fadeIn(target: View) {
            if (target.measuredHeight > 0) {
                target.animate().alpha(1f).setDuration(300).setInterpolator(FastOutSlowInInterpolator()).start()
            } else {
                target.alpha = 1f
            }
        }

        fun fadeOut(target: View) {
            if (target.measuredHeight > 0) {
                target.animate().alpha(0f).setDuration(300).setInterpolator(FastOutSlowInInterpolator()).start()
            } else {
                target.alpha = 0f
            }
        }
    }

    override fun onEvent(event: TabSelectEvent) {
        when (event.tabId) {
            "photo" -> {
                // Only variant 0 slides; every other value takes the fade path.
                if (variant == 0)
                    slideOut(mView)
                else
                    fadeOut(mView)
            }
            "shoot" -> {
                if (variant == 0)
                    slideIn(mView)
                else
                    fadeIn(mView)
            }
        }
    }
}
