/*
 * Listens for tab selections and, after the base handling, closes an open speed panel by clicking
 * the speed container once the draft's tab is no longer the shoot tab.
 */
package com.dalrario.kwik.record.presenter

import android.view.View
import shoot.state.TabSelectEvent
import shoot.state.view.TabViewHandler
import shoot.draft.ShootDraft

class SpeedClickListener(
    view: View, position: Int,
    private val modelPresenter: RecordSpeedPresenter,
    model: ShootDraft
) : TabViewHandler(view, position) {

    override fun onEvent(event: TabSelectEvent) {
        super.onEvent(event)

        if (modelPresenter.mSpeedView.isSelected && !modelPresenter.allowsExit()) {
            modelPresenter.mSpeedContainerLayout.performClick()
        }
    }
}
