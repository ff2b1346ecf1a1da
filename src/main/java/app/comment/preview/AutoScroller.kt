/*
 * Scrolls a RecyclerView one item at a time on a timer. A Runnable posted on MainThreadHandler
 * re-posts itself every 3000 ms and starts a 1000 ms ValueAnimator, whose values become the scroll
 * offset of the item at position. Each finished animation adds one to position, so the next run
 * moves the following item. stop() cancels the animator, resets position and removes the pending
 * Runnable, which ends the loop.
 */
package app.comment.preview

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.MainThreadHandler
import app.common.ui.ResourceUtils
import com.dalrario.kwik.comment.R

class AutoScroller(private val recyclerView: RecyclerView) {
    private val scrollAnimator: ValueAnimator
    private val scrollTask: Runnable
    private var position = 0

    init {
        // Moves the current item up by one item height, then advances to the next item
        scrollAnimator = ValueAnimator.ofInt(-ResourceUtils.getDimensionPixelSize2(R.dimen.comment_preview_item_height))
        scrollAnimator.addUpdateListener(object : ValueAnimator.AnimatorUpdateListener {
            override fun onAnimationUpdate(animator: ValueAnimator) {
                // The cast assumes a LinearLayoutManager; any other layout manager throws
                // ClassCastException here.
                val lm = recyclerView.layoutManager as LinearLayoutManager
                lm.scrollToPositionWithOffset(position, animator.animatedValue as Int)
            }
        })

        scrollAnimator.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                super.onAnimationEnd(animation)
                position++
            }
        })
        scrollAnimator.setDuration(1000)

        scrollTask = object : Runnable {
            override fun run() {
                // Skipping start while an animation runs keeps position advancing once per move.
                if (!scrollAnimator.isRunning()) {
                    scrollAnimator.start()
                }
                rescheduleScroll()
            }
        }
    }

    fun rescheduleScroll() {
        // Removing first keeps at most one run pending, so repeated start() calls only push the
        // next scroll 3000 ms later.
        MainThreadHandler.removeCallbacks(scrollTask)
        MainThreadHandler.postDelayed(scrollTask, 3000)
    }

    fun start() {
        rescheduleScroll()
    }

    fun stop() {
        // cancel() runs onAnimationEnd, so the position is reset afterwards
        scrollAnimator.cancel()
        position = 0
        MainThreadHandler.removeCallbacks(scrollTask)
    }
}
