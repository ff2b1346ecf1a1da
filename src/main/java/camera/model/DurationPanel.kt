/*
 * Shows elapsed recording time in seconds with one decimal. Recording callbacks drive it: resuming
 * shows the label and reloads the maximum duration from the draft, and each progress value is
 * scaled by that maximum. A segment end hides the label with INVISIBLE, and deleting all segments
 * collapses it with GONE, which is also its state right after binding.
 */
package camera.model

import android.view.View
import android.widget.TextView
import com.dalrario.kwik.record.R
import com.xyz.library.java.utils.time.DoubleTimeUnit
import app.util2.ViewUtils
import camera.callback.SafeCameraProgressCallback
import app.client.core.record.presenter.context.CallerContext
import app.camera.settings.MediaInfo
import shoot.draft.ShootDraft
import shoot.draft.getMaxRecordDuration
import shoot.state.VisibilityEvent
import shoot.state.view.ViewVisibilityHandler
import java.util.Locale

class DurationPanel : RecordBasePresenter() {

    private val durationView by lazyViewById<TextView>(R.id.duration_view)

    override fun allowsExit(): Boolean {
        return callerContext.camera.isRecordingActive
    }

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        callerContext.listenerBus.register(object : ViewVisibilityHandler(durationView, this) {
            override fun applyVisibility(event: VisibilityEvent) {
                // Bus visibility events apply only while the camera is recording; otherwise the
                // label keeps the state set by the recording callbacks.
                if (callerContext.camera.isRecording) {
                    super.applyVisibility(event)
                }
            }
        })
        callerContext.camera.addRecordingListener(object : SafeCameraProgressCallback(this) {
            // Starts at 60000 ms until the first onResumed replaces it with the draft's limit.
            private var maxSeconds = DoubleTimeUnit.MILLISECONDS.toSeconds(60000)
            override fun onAllSegmentsDeleted() {
                super.onAllSegmentsDeleted()
                ViewUtils.setVisibilityAnimated(durationView, View.GONE, true)
            }

            override fun onProgress(progress: Float) {
                // progress is a fraction of maxSeconds: 0.25 with 60 seconds prints "15.0s", and
                // Locale.US keeps the decimal separator a dot.
                durationView.text = String.format(Locale.US, "%.1fs", progress * maxSeconds)
            }

            override fun onSegmentEnd(
                index: Int, recordingStats: MediaInfo?, success: Boolean
            ) {
                super.onSegmentEnd(index, recordingStats, success)
                ViewUtils.setVisibilityAnimated(durationView, View.INVISIBLE, true)
            }

            override fun onResumed(index: Int) {
                ViewUtils.setVisibilityAnimated(durationView, View.VISIBLE, true)
                maxSeconds = DoubleTimeUnit.MILLISECONDS.toSeconds(model.getMaxRecordDuration())
            }
        })

        durationView.visibility = View.GONE
    }
}
