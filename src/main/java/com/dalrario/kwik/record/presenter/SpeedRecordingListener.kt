/*
 * Hides the speed controls while a segment records and brings them back when it ends, doing
 * nothing when the draft is not on the shoot tab. On resume it also stores the draft's speed value
 * in that segment's feature record, so each segment keeps the speed it was shot at.
 */
package com.dalrario.kwik.record.presenter

import android.view.View
import camera.callback.SafeCameraProgressCallback
import camera.model.RecordBasePresenter
import shoot.draft.ShootDraft
import shoot.draft.getSegmentFeatureAtIndex
import app.util2.ViewUtils
import app.camera.settings.MediaInfo

class SpeedRecordingListener(
    musicBasePresenter: RecordBasePresenter,
    private val modelPresenter: RecordSpeedPresenter,
    private val model: ShootDraft
) : SafeCameraProgressCallback(musicBasePresenter) {

    override fun onSegmentEnd(segmentIndex: Int, recordingStats: MediaInfo, error: Boolean) {
        super.onSegmentEnd(segmentIndex, recordingStats, error)

        if (!modelPresenter.allowsExit()) {
            return
        }

        ViewUtils.setVisibilityAnimated(modelPresenter.mSpeedContainerLayout, View.VISIBLE, true)
        // The panel is shown again only if it was open before, judged by the button's selected
        // flag and a set speed.
        if (model.speed != null && modelPresenter.mSpeedView.isSelected) {
            ViewUtils.setVisibilityAnimated(modelPresenter.mSpeedLayout, View.VISIBLE, true)
        }
    }

    override fun onResumed(segmentIndex: Int) {
        super.onResumed(segmentIndex)

        if (!modelPresenter.allowsExit()) {
            return
        }

        ViewUtils.setVisibilityAnimated(modelPresenter.mSpeedContainerLayout, View.INVISIBLE, true)
        if (model.speed != null && modelPresenter.mSpeedView.isSelected) {
            ViewUtils.setVisibilityAnimated(modelPresenter.mSpeedLayout, View.INVISIBLE, true)
        }

        // With no speed chosen, the segment's speedValue is not written at all.
        model.speed?.let {
            model.getSegmentFeatureAtIndex(segmentIndex).speedValue = it.value
        }
    }

}
