/*
 * Drives the delete-segment button of the recording screen. It listens on the shared listener bus
 * for visibility and flag events, and on camera recording callbacks: the button shows and enables
 * when a segment ends, hides and disables when recording resumes, and hides when all segments are
 * deleted. Its initial state comes from whether the draft already has segments, and a tap opens
 * the confirmation in DeleteSegmentClickListener.
 */
package camera.model

import android.view.View
import android.widget.ImageView
import com.dalrario.kwik.record.R
import app.config.DrawableBuilder
import app.core.presenter.event.EventListener
import app.util2.ViewUtils
import camera.callback.SafeCameraProgressCallback
import app.client.core.record.presenter.context.CallerContext
import app.camera.settings.MediaInfo
import shoot.draft.ShootDraft
import shoot.state.FlagState
import shoot.state.view.ViewVisibilityHandler

class DeleteSegmentPanel : RecordBasePresenter() {
    private val deleteSegmentView by lazyViewById<ImageView>(R.id.delete_segment_view)

    override fun allowsExit(): Boolean {
        // Same as tabId == "shoot" and recording active and the switch not open; on the "photo"
        // tab, for example, it returns false whatever the recording state.
        return !(model.tabId != "shoot" || !callerContext.camera.isRecordingActive) &&
                !model.isElreRixSwitchOpen
    }

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)

        val listenerBus = callerContext.listenerBus
        listenerBus.register(ViewVisibilityHandler(deleteSegmentView, this))
        listenerBus.register(object : EventListener<FlagState>() {
            override fun onEvent(event: FlagState) {
                // An enabled flag hides the button with INVISIBLE, which keeps its layout space; a
                // disabled flag shows it again.
                ViewUtils.setVisibilityAnimated(
                    deleteSegmentView,
                    if (event.isEnabled) View.INVISIBLE else View.VISIBLE,
                    true
                )
            }
        })

        callerContext.camera.addRecordingListener(object : SafeCameraProgressCallback(this) {
            override fun onAllSegmentsDeleted() {
                deleteSegmentView.isSelected = false

                ViewUtils.setVisibilityAnimated(deleteSegmentView, View.INVISIBLE, true)
            }

            override fun onSegmentEnd(index: Int, recordingStats: MediaInfo, success: Boolean) {
                deleteSegmentView.isEnabled = true

                ViewUtils.setVisibilityAnimated(deleteSegmentView, View.VISIBLE, true)
            }

            override fun onResumed(index: Int) {
                // Stays disabled and hidden until the next onSegmentEnd enables and shows it.
                deleteSegmentView.isEnabled = false
                deleteSegmentView.isSelected = false
                ViewUtils.setVisibilityAnimated(deleteSegmentView, View.INVISIBLE, true)
            }
        })

        deleteSegmentView.isEnabled = model.videoProject.hasSegments()
        deleteSegmentView.visibility = if (model.videoProject.hasSegments())
            View.VISIBLE
        else
            View.INVISIBLE

        deleteSegmentView.setImageDrawable(
            DrawableBuilder.of(R.drawable.ic_shoot_del)
                .build()
        )
        deleteSegmentView.setOnClickListener(DeleteSegmentClickListener(callerContext))
    }
}
