/*
 * Keeps the duet controls in step with camera recording progress. Each override lets the base
 * callback run first, then locks or unlocks the duet picker and moves the reference video so it
 * matches what has been recorded. Resuming a segment disables and hides the picker and plays the
 * video, and ending a segment shows it again and pauses.
 */
package com.dalrario.kwik.record.presenter

import android.view.View
import camera.callback.SafeCameraProgressCallback
import camera.model.RecordBasePresenter
import shoot.draft.ShootDraft
import shoot.draft.getRecordedDuration
import app.util2.ViewUtils
import app.camera.settings.MediaInfo

public class DuetRecordingCallback(
    presenter: RecordBasePresenter,
    private val duetPresenter: RecordDuetPresenter,
    private val draft: ShootDraft
) : SafeCameraProgressCallback(presenter) {

    /**
     * The picker becomes usable again only once every segment is gone.
     */
    override fun onAllSegmentsDeleted() {
        super.onAllSegmentsDeleted()
        duetPresenter.duetView.setEnabled(true)
        duetPresenter.duetNameView.setEnabled(true)
        duetPresenter.duetLayout.setEnabled(true)
    }

    override fun onSegmentDeleted(index: Int) {
        super.onSegmentDeleted(index)
        // An index of 0 or less rewinds and resets the overlay; otherwise the player seeks to the
        // draft's recorded duration, with negative values clamped to 0.
        if (index <= 0) {
            duetPresenter.duetPlayer.seekTo(0)
            duetPresenter.duetPlayPauseView.setSelected(false)
            duetPresenter.updatePreviewLayout()
            return
        }
        duetPresenter.duetPlayer.seekTo(draft.getRecordedDuration().toLong().coerceAtLeast(0L))
    }

    override fun onSegmentEnd(index: Int, recordingStats: MediaInfo, success: Boolean) {
        super.onSegmentEnd(index, recordingStats, success)
        ViewUtils.setVisibilityAnimated(duetPresenter.duetLayout, View.VISIBLE, true)
        duetPresenter.duetPlayer.pause()
    }

    override fun onResumed(index: Int) {
        super.onResumed(index)
        duetPresenter.duetView.setEnabled(false)
        duetPresenter.duetNameView.setEnabled(false)
        duetPresenter.duetLayout.setEnabled(false)
        ViewUtils.setVisibilityAnimated(duetPresenter.duetLayout, View.INVISIBLE, true)
        duetPresenter.duetPlayer.play()
    }
}
