/*
 * Extends the visibility handler for the play/pause view so that a visibility event with offset 2
 * also pauses the duet video and rewinds it to 0. This happens only when the draft's video project
 * is not empty.
 */
package com.dalrario.kwik.record.presenter

import android.view.View
import camera.model.RecordBasePresenter
import shoot.draft.ShootDraft
import shoot.state.VisibilityEvent
import shoot.state.view.ViewVisibilityHandler

internal class DuetRecordingListener(
    view: View,
    presenter: RecordBasePresenter,
    private val duetPresenter: RecordDuetPresenter,
    private val draft: ShootDraft
) : ViewVisibilityHandler(view, presenter) {
    override fun applyVisibility(visibilityEvent: VisibilityEvent) {
        super.applyVisibility(visibilityEvent)
        if (visibilityEvent.offset == 2 && !draft.videoProject.isEmpty()) {
            duetPresenter.duetPlayer.pause()
            duetPresenter.duetPlayer.seekTo(0)
        }
    }

}
