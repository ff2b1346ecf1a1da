/*
 * When a camera capture switch finishes, re-applies the switcher's current location so the crop
 * and overlay are rebuilt for the new camera config.
 */
package com.dalrario.kwik.record.presenter

import camera.callback.SafeCameraCallback
import camera.model.RecordBasePresenter
import shoot.draft.ShootDraft

internal class DuetSwitchCallback(presenter: RecordBasePresenter, private var duetPresenter: RecordDuetPresenter,
                                  draft: ShootDraft?
) : SafeCameraCallback(presenter) {
    override fun onFinished() {
        super.onFinished()
        duetPresenter.applyLocation(duetPresenter.duetSwitcher.current)
    }
}
