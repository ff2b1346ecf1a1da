/*
 * Owns the camera preview for the record screen. On bind, it opens the shared camera with a
 * preview config only if the camera is closed and restores any saved segments. It then resumes the
 * preview and attaches listeners that keep the draft's segment list in step with the camera and
 * forward stats. Fragment pause and resume are forwarded to the camera. On destroy, disposal is
 * posted to the main handler instead of running inline.
 */
package camera.model

import android.Manifest
import android.os.SystemClock
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import app.camera.magic.CameraConfig
import app.camera.magic.JsonStatsListener
import app.camera.settings.MediaInfo
import app.comment.animation.PreviewSizeCalculator
import app.common.ui.MainHandler
import app.media.util.PermissionHelper2
import lib.video.kit.camera.DeviceInfoReporter
import camera.callback.SafeCameraCallback
import camera.callback.SafeCameraProgressCallback
import app.client.core.record.presenter.context.CallerContext
import com.dalrario.kwik.record.R
import com.dalrario.kwik.record.widget.RecordCameraView
import com.dalrario.kwik.util.ToastUtil
import com.kwai.camerasdk.DaenerysConfigBuilder
import com.kwai.camerasdk.models.ErrorCode
import shoot.draft.ShootDraft
import shoot.draft.getMaxRecordDuration

class CameraPreviewPresenter : RecordBasePresenter() {

    private val mCameraView: RecordCameraView by lazyViewById(R.id.camera_view)

    /**
     * Starts true and is cleared at most once, by the first finished capture callback that sees a
     * positive startTime.
     */
    private var shouldResetPreview = true

    /**
     * Elapsed-realtime timestamp taken on bind and again on each fragment resume.
     */
    private var startTime: Long = 0

    /**
     * Holds the presenter so that the camera can be reached through its callerContext when the
     * posted task runs.
     */
    private class DisposeTask internal constructor(private val presenter: CameraPreviewPresenter) : Runnable {

        override fun run() {
            presenter.callerContext.camera.dispose()
        }
    }

    /**
     * The session id is used as the config path, and the preview size comes from the same
     * calculator the layout code uses.
     */
    private fun createPreviewConfig(): CameraConfig {
        val previewSize = PreviewSizeCalculator.getCameraPreviewSize()
        val config = CameraConfig()
        config.path = model.passThroughParams.sessionId
        config.width = previewSize.first
        config.height = previewSize.second
        config.fps = DaenerysConfigBuilder.DEFAULT_FRAME_RATE
        return config
    }

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        startTime = SystemClock.elapsedRealtime()
        // A camera that is already open, with its segments, is reused as is. Only a freshly opened
        // camera has the draft's segments restored, capped by the draft's maximum record duration.
        if (callerContext.camera.isClosed()) {
            val config = createPreviewConfig()
            callerContext.camera.open(mCameraView.surfaceView, config)
            if (model.videoProject.hasSegments()) {
                callerContext.camera.restoreSegments(model.getMaxRecordDuration(), model.videoProject.segments)
            }
        }
        callerContext.camera.resumePreview()
        callerContext.camera.addCaptureListener(object : SafeCameraCallback(this) {

            override fun onErrored(errorCode: ErrorCode, throwable: Throwable) {
                // The failure toast appears only when both camera and audio permissions are held,
                // so errors caused by missing permissions stay silent here.
                if (PermissionHelper2.hasPermission(callerContext.activity, Manifest.permission.CAMERA) && PermissionHelper2.hasPermission(callerContext.activity, Manifest.permission.RECORD_AUDIO)) {
                    ToastUtil.error(R.string.camera_open_failure)
                }
            }

            override fun onFinished() {
                if (shouldResetPreview && startTime > 0) {
                    shouldResetPreview = false
                }
            }

        })
        // After each delete or segment end, the draft's segment list is replaced wholesale with
        // the camera's current list, so the two never diverge.
        callerContext.camera.addRecordingListener(object : SafeCameraProgressCallback(this) {
            override fun onAllSegmentsDeleted() {
                super.onAllSegmentsDeleted()
                model.videoProject.replaceSegments(callerContext.camera.segments())
            }

            override fun onSegmentDeleted(segmentIndex: Int) {
                super.onSegmentDeleted(segmentIndex)
                model.videoProject.replaceSegments(callerContext.camera.segments())
            }

            override fun onSegmentEnd(segmentIndex: Int, recordingStats: MediaInfo, isSuccess: Boolean) {
                super.onSegmentEnd(segmentIndex, recordingStats, isSuccess)
                model.videoProject.replaceSegments(callerContext.camera.segments())
            }
        })
        callerContext.camera.setStatsListener(object : JsonStatsListener {
            override fun onReportJsonStats(s: String) {
                // Stats that arrive after this presenter is destroyed are dropped.
                if (isDestroyed()) {
                    return
                }
                DeviceInfoReporter.reportRecordStat(s, model.passThroughParams.sessionId)
            }
        })
        addFragmentCallback(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentPaused(fm: FragmentManager, fragment: Fragment) {
                super.onFragmentPaused(fm, fragment)
                callerContext.camera.pause()
            }

            override fun onFragmentResumed(fm: FragmentManager, fragment: Fragment) {
                super.onFragmentResumed(fm, fragment)
                callerContext.camera.resume()
                // Resetting startTime on resume makes it measure from the latest return to the
                // screen.
                startTime = SystemClock.elapsedRealtime()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // A zero delay still defers disposal to a later pass of the main looper, so it runs after
        // onDestroy has returned.
        MainHandler.mainHandler.postDelayed(DisposeTask(this), 0)
    }

}
