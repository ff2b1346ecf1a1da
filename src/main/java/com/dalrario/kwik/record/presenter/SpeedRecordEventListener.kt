/*
 * Extends the base visibility handling of the speed container so the speed panel follows the same
 * visibility events, but only while the panel is open, a speed is set and the shoot tab is active.
 */
package com.dalrario.kwik.record.presenter

import android.view.View
import camera.model.RecordBasePresenter
import shoot.state.VisibilityEvent
import shoot.state.view.ViewVisibilityHandler
import shoot.draft.ShootDraft
import app.util2.ViewUtils

class SpeedRecordEventListener(
    view: View,
    musicBasePresenter: RecordBasePresenter,
    private val modelPresenter: RecordSpeedPresenter,
    private val model: ShootDraft,
) : ViewVisibilityHandler(view, musicBasePresenter) {

    override fun applyVisibility(event: VisibilityEvent) {
        super.applyVisibility(event)

        if (modelPresenter.mSpeedView.isSelected && model.speed != null && modelPresenter.allowsExit()) {
            ViewUtils.setVisibilityAnimated(modelPresenter.mSpeedLayout, event.visible, true)
        }
    }
}
