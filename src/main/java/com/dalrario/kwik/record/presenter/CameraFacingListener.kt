/*
 * Keeps the switch-camera button's selected state in step with the camera: each time capture
 * starts, the button is marked selected when the front camera is active.
 */
package com.dalrario.kwik.record.presenter

import camera.callback.SafeCameraCallback
import camera.model.RecordBasePresenter
import app.client.core.record.presenter.context.CallerContext
import shoot.draft.ShootDraft

class CameraFacingListener(
    musicBasePresenter: RecordBasePresenter,
    private val modelPresenter: RecordSwitchCameraPresenter,
    model: ShootDraft,
    private val callerContext: CallerContext
) : SafeCameraCallback(musicBasePresenter) {

    override fun onStarted() {
        modelPresenter.mSwitchCameraView.isSelected = callerContext.camera.isFrontCamera()
    }
}
