/*
 * Drives recording from the shoot button: startCapture starts the camera and switches the view to
 * its recording state, while stopCapture disables the button, shows the locked state and marks the
 * presenter paused. A camera listener registered at construction updates the view when a segment
 * ends or all segments are deleted, counts progress callbacks and resets that count on each
 * resume. The paused flag and the tick count are shared between the button calls and that
 * listener. The camera is therefore resumed from a progress callback, not from stopCapture itself.
 */
package app.client.core.record.page.shoot.capture

import app.core.AppDirs
import app.core.AppSession
import camera.callback.SafeCameraProgressCallback
import app.camera.log.RecordLogger
import camera.model.RecordBasePresenter
import app.client.core.record.presenter.context.CallerContext
import shoot.draft.ShootDraft
import shoot.draft.getMaxRecordDuration
import app.camera.settings.MediaInfo
import com.dalrario.kwik.record.widget.RecordShootView

/**
 * Starts a segment when the shoot button is pressed. On release the button is disabled; once more than
 * [RECORDING_PAUSE_TICKS] further progress updates have arrived, the camera is resumed and the button enabled again.
 */
class RecordShootPresenter(
        private val presenter: RecordBasePresenter,
        private val callerContext: CallerContext,
        private val model: ShootDraft,
        private val shootView: RecordShootView
) : CaptureManager {
    /**
     * Set by stopCapture and cleared only by startCapture or onSegmentEnd; while it is set,
     * progress callbacks may resume the camera.
     */
    private var paused = false
    /**
     * Counts onProgress calls since the last onResumed callback (or since construction), not since
     * stopCapture.
     */
    private var elapsedTicks = 0

    init {
        callerContext.camera.addRecordingListener(object : SafeCameraProgressCallback(presenter) {
            override fun onSegmentEnd(segmentIndex: Int, recordingStats: MediaInfo, isLast: Boolean) {
                super.onSegmentEnd(segmentIndex, recordingStats, isLast)
                shootView.animateToLocked()
                paused = false
            }

            override fun onProgress(progress: Float) {
                super.onProgress(progress)
                elapsedTicks++
                resumeRecordingIfReady()
            }

            override fun onResumed(segmentIndex: Int) {
                super.onResumed(segmentIndex)
                elapsedTicks = 0
                if (!AppSession.isRecordGuideShown()) {
                    AppSession.setRecordGuideShown(true)
                }
            }

            override fun onAllSegmentsDeleted() {
                super.onAllSegmentsDeleted()
                shootView.animateToNormal()
            }
        })
    }

    override fun startCapture(captureIndex: Int) {
        paused = false
        // Returns without touching the view when the camera is already recording; a null speed in
        // the draft records at 1f.
        if (callerContext.camera.isRecording) return

        val isRecordingStarted = callerContext.camera.startRecording(AppDirs.getRecordDir().absolutePath, model.getMaxRecordDuration(), model.speed?.value ?: 1f, 0)
        // A failed start leaves the view unchanged and logs nothing.
        if (!isRecordingStarted) return

        shootView.animateToRecording()

        RecordLogger.logRecordStart()
    }

    override fun stopCapture(captureIndex: Int) {
        if (!callerContext.camera.isRecording) return

        shootView.isEnabled = false
        shootView.animateToLocked()
        paused = true

        RecordLogger.logRecordStop()
    }

    private fun resumeRecordingIfReady() {
        // Resumes only after more than RECORDING_PAUSE_TICKS progress updates: with 4, the fifth
        // onProgress after the last onResumed is the first that can trigger it.
        if (!paused || elapsedTicks <= RECORDING_PAUSE_TICKS) return
        callerContext.camera.resumeRecording()
        shootView.isEnabled = true
    }

    companion object {
        private const val RECORDING_PAUSE_TICKS = 4
    }
}
