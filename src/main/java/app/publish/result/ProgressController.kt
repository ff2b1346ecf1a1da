/*
 * Shows a publish task's progress, failure, success and cancellation in its view, and animates the
 * progress bar by redrawing it once per display frame. The handlers share three pieces of state:
 * `publishState`, the task being shown, and the running `animator`. They also share the delayed
 * posts on `handler`. `handlePublishing` is the entry point for a task. Failure, completion and
 * cancellation each end that task, and completion and cancellation forget it, so the next
 * publishing call starts fresh.
 */
package app.publish.result

import android.view.Choreographer
import android.os.SystemClock
import androidx.core.os.postDelayed
import app.publish.PublishTask

class ProgressController : PublishResultPresenter() {

    /**
     * Holds one of the companion constants and starts at UNKNOWN.
     */
    private var publishState = UNKNOWN
    /**
     * Cleared on cancel and completion, so the next `handlePublishing` treats any task as new and
     * drops the pending dismiss.
     */
    private var publishInfo: PublishTask? = null

    /**
     * Tags the delayed failed-state post so `handleFailed` can remove just that post.
     */
    private val handlerToken = Any()

    fun handleCanceled(publishInfo: PublishTask) {
        this.publishInfo = null
        animator?.cancel()
        postToDismiss(0)
    }

    fun handleFailed(publishInfo: PublishTask) {
        handler.removeCallbacksAndMessages(handlerToken)
        // The bar is not jumped when a failure arrives mid-animation or after an earlier failure.
        // It first slides from the last drawn value to the task's progress over 300 ms, and the
        // failed state shows after the same delay. For example, a bar at 0.4 with progress 0.7
        // glides to 0.7, then switches to the failed state.
        if (publishState == FAILED || (animator != null && !animator!!.isDone)) {
            // Animate to the current progress first, then show the failed state
            resetProgressState()
            animator?.cancel()
            animator =
                ProgressAnimator(animator?.value ?: publishInfo.progress, publishInfo.progress, 300)
                    .apply { start() }
            handler.postDelayed(300, handlerToken) {
                applyInfo(publishInfo)
            }
        } else {
            applyInfo(publishInfo)
        }
        // Set only after the check above, so the previous state picks the branch.
        publishState = FAILED
    }

    fun handlePublishing(publishInfo: PublishTask) {
        val prevState = publishState
        publishState = PUBLISHING
        // A different task gets a fresh publishing state, and what the earlier task left pending
        // (its delayed dismiss) is dropped. The same task after a failure restarts the bar from 0
        // over the default 2 s.
        if (this.publishInfo != publishInfo) {
            handler.removeCallbacksAndMessages(null)
            showProgressIcon()
        } else if (prevState == FAILED) {
            resetProgressState()
            animator?.cancel()
            animator = ProgressAnimator(0f, publishInfo.progress).apply { start() }
        }
        this.publishInfo = publishInfo
        // When nothing is animating, the bar is set directly; otherwise only the target moves, so
        // a running slide ends at the newest progress instead of restarting.
        if (animator == null || animator!!.isDone) {
            updateProgress(publishInfo.progress)
        } else {
            animator?.endValue = publishInfo.progress
        }
        bindCoverImage(publishInfo)
    }

    fun handleCompleted(publishInfo: PublishTask) {
        publishState = PUBLISHED
        // Stopped first so a later frame cannot overwrite the full bar.
        animator?.cancel()
        updateProgress(1f)
        bindShareOptions(publishInfo)
        showSuccessState()
        postToDismiss()
        this.publishInfo = null
    }


    private fun applyInfo(publishInfo: PublishTask) {
        bindActions(publishInfo)
        showFailedState()
    }

    override fun onDestroy2() {
        super.onDestroy2()
        // Removes any pending frame callback so no further progress is drawn.
        animator?.cancel()
    }

    private companion object {
        // UNKNOWN -> PUBLISHING -> PUBLISHED or FAILED
        private const val UNKNOWN = -1
        private const val PUBLISHING = 0
        private const val FAILED = 1
        private const val PUBLISHED = 2
    }

    /**
     * Interpolates linearly from `startValue` to `endValue` over `durationMs`. For example, start
     * 0, end 0.5, duration 2000 and 500 ms elapsed give 0.125.
     */
    private inner class ProgressAnimator(
        var startValue: Float,
        var endValue: Float,
        private val durationMs: Long = 2_000,
    ) : Choreographer.FrameCallback {
        private val startTime = SystemClock.uptimeMillis()
        var value: Float? = null
            private set
        var isDone = false
            get() = field || ((SystemClock.uptimeMillis() - startTime) >= durationMs)
            private set

        fun start() {
            if (isDone) return
            Choreographer.getInstance().postFrameCallback(this)
        }

        override fun doFrame(frameTimeNs: Long) {
            val elapsed = frameTimeNs / 1_000_000 - startTime
            val done = (elapsed >= durationMs)
            val progress = if (done) {
                endValue
            } else {
                (elapsed.toFloat() / durationMs.toFloat()) * (endValue - startValue) + startValue
            }
            value = progress
            updateProgress(progress)
            // Re-posts itself each frame until the duration is reached; the last frame draws
            // exactly `endValue`.
            if (!done) {
                Choreographer.getInstance().postFrameCallback(this)
            }
        }

        fun cancel() {
            // Marks it done so `start` and the callers' `isDone` checks treat it as finished.
            isDone = true
            Choreographer.getInstance().removeFrameCallback(this)
        }
    }

    private var animator: ProgressAnimator? = null

}
