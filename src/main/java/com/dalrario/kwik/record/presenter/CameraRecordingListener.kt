/*
 * Ties recording progress to the switch-camera control. When a segment resumes, the button is
 * shown again and the segment's feature record notes whether the camera was switched since the
 * previous segment ended. When a segment ends, the pending flag is cleared so the next switch
 * counts toward the following segment.
 */
package com.dalrario.kwik.record.presenter

import android.view.View
import camera.callback.SafeCameraProgressCallback
import camera.model.RecordBasePresenter
import app.client.core.record.presenter.context.CallerContext
import shoot.draft.ShootDraft
import shoot.draft.getSegmentFeatureAtIndex
import app.util2.ViewUtils
import app.camera.settings.MediaInfo

class CameraRecordingListener(
    musicBasePresenter: RecordBasePresenter,
    private val modelPresenter: RecordSwitchCameraPresenter,
    private val model: ShootDraft,
    callerContext: CallerContext
) : SafeCameraProgressCallback(musicBasePresenter) {

    override fun onSegmentEnd(segmentIndex: Int, recordingStats: MediaInfo, error: Boolean) {
        super.onSegmentEnd(segmentIndex, recordingStats, error)
        modelPresenter.switchPending = false
    }

    override fun onResumed(segmentIndex: Int) {
        super.onResumed(segmentIndex)
        ViewUtils.setVisibilityAnimated(modelPresenter.mSwitchCameraView, View.VISIBLE, true)
        // switchPending is read here before the next onSegmentEnd clears it, so only a switch made
        // since the previous segment ended marks this segment.
        model.getSegmentFeatureAtIndex(segmentIndex).isUseCameraSwitch = modelPresenter.switchPending
    }

}
