/*
 * Drives the segmented recording progress bar on a 0..10000 scale. On bind it rebuilds the segment
 * marks from the project's segment end times, and it registers visibility and tab handlers on the
 * listener bus. It then follows recording callbacks: progress updates and segment pushes or
 * deletions go through the animator, and a full delete resets the bar. Every callback does nothing
 * unless the draft's tab is "shoot". The animator is created in onViewBound and its animations are
 * cancelled in onDestroy.
 */
package camera.model

import android.view.View
import camera.callback.SafeCameraProgressCallback
import app.comment.animation.RecordProgressAnimator
import app.client.core.record.presenter.context.CallerContext
import shoot.draft.ShootDraft
import shoot.draft.getMaxRecordDuration
import shoot.state.view.TabViewHandler
import shoot.state.view.ViewVisibilityHandler
import app.util2.ViewUtils
import app.camera.settings.MediaInfo
import com.dalrario.kwik.record.R
import com.dalrario.kwik.record.widget.RecordProgressView

class RecordProgressPresenter : RecordBasePresenter() {

    private val progressView: RecordProgressView by lazyViewById(R.id.progress_view)
    /**
     * Set in onViewBound; a recording callback that reaches animateHelper before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var animateHelper: RecordProgressAnimator

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)

        // Restores marks for a draft that already has segments, for example one reopened from the
        // cache.
        syncProgressSegments()
        val listenerBus = callerContext.listenerBus
        listenerBus.register(ViewVisibilityHandler(progressView, this))
        listenerBus.register(TabViewHandler(progressView, 1))
        callerContext.camera.addRecordingListener(object : SafeCameraProgressCallback(this) {
            override fun onAllSegmentsDeleted() {
                super.onAllSegmentsDeleted()
                // Reset needs three steps: clear the segments, move the progress back to 0, then
                // redraw.
                if (!allowsExit()) return

                progressView.reset()
                progressView.setProgress(0)
                progressView.refresh()
            }

            override fun onProgress(progress: Float) {
                if (!allowsExit()) return
                animateHelper.updateProgress(progress)
            }

            override fun onSegmentDeleted(index: Int) {
                super.onSegmentDeleted(index)
                if (!allowsExit()) return

                animateHelper.deleteLastSegment()
                progressView.refresh()
            }

            // Unlike the other overrides this one does not call super; it only asks the animator
            // to push a segment mark.
            override fun onSegmentEnd(index: Int, recordingStats: MediaInfo, isLast: Boolean) {
                if (!allowsExit()) return
                animateHelper.pushSegment()
            }

            override fun onResumed(index: Int) {
                if (!allowsExit()) return
                // Redraws and fades the bar back in when recording resumes, for example after it
                // was hidden.
                progressView.refresh()
                ViewUtils.setVisibilityAnimated(progressView, View.VISIBLE, true)
            }
        })
    }

    override fun onViewBound() {
        super.onViewBound()
        animateHelper = RecordProgressAnimator(progressView)
    }

    override fun onDestroy() {
        super.onDestroy()
        animateHelper.cancelAnimations()
    }

    /**
     * Gates every recording callback above: only the "shoot" tab updates the bar.
     */
    override fun allowsExit(): Boolean {
        return model.tabId == "shoot"
    }

    fun syncProgressSegments() {
        // Progress is kept on a 0..10000 scale
        progressView.setMax(10000)
        if (model.videoProject.hasSegments()) {
            val maxDuration = model.getMaxRecordDuration()
            val segments = model.videoProject.endTimes
            val progressSegments = IntArray(segments.size)
            for (i in progressSegments.indices) {
                // Each end time is scaled against the maximum duration, for example 3000 over
                // 15000 gives 0.2, so the mark is at 2000 of 10000.
                progressSegments[i] = (segments[i].toFloat() / maxDuration * 10000).toInt()
            }

            progressView.setSegments(progressSegments)
            // The bar's current position is the last segment's end; the hasSegments check above
            // ensures the array is not empty here.
            progressView.setProgress(progressSegments[progressSegments.size - 1])
        }
    }
}
