/*
 * Runs the switch-camera button: a tap flips between the front and back cameras, logs the change,
 * spins the icon once and sets two flags that other listeners read. A double tap on the camera
 * preview triggers the same click. Until the user switches by hand, each effect description that
 * names a facing moves the camera to that facing; after a manual switch, cameraSwitched makes
 * effects leave the user's choice alone. CameraRecordingListener uses switchPending to mark
 * segments recorded after a switch, and CameraFacingListener refreshes the button's selected state
 * when capture starts.
 */
package com.dalrario.kwik.record.presenter

import android.animation.ObjectAnimator
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.view.animation.LinearInterpolator
import android.widget.ImageView
import app.common.ui.setOnFilterClickListener
import camera.effect.EffectDescriptionListener
import camera.model.RecordBasePresenter
import app.client.core.record.presenter.context.CallerContext
import shoot.state.view.ViewVisibilityHandler
import shoot.draft.ShootDraft
import app.camera.log.RecordLogger
import app.util2.applyPressedEffect
import com.dalrario.kwik.record.R
import com.dalrario.kwik.record.widget.RecordCameraView
import com.kwai.video.westeros.models.CameraFacing
import com.kwai.video.westeros.models.EffectDescription
import com.kwai.video.westeros.models.EffectSlot

class RecordSwitchCameraPresenter : RecordBasePresenter() {

    internal val mSwitchCameraView by lazyViewById<ImageView>(R.id.switch_camera_view)
    private val mCameraView by lazyViewById<RecordCameraView>(R.id.camera_view)

    // Set once the user switches the camera; effect-driven facing is ignored afterwards
    internal var cameraSwitched = false
    // Whether the camera was switched since the last segment ended
    internal var switchPending = false

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)

        callerContext.listenerBus.register(ViewVisibilityHandler(mSwitchCameraView, this))

        val camera = callerContext.camera
        camera.addRecordingListener(
            CameraRecordingListener(
                this,
                this,
                model,
                callerContext
            )
        )
        camera.addCaptureListener(CameraFacingListener(this, this, model, callerContext))
        camera.addEffectDescriptionListener(object : EffectDescriptionListener {
            override fun onEffectDescriptionUpdated(
                effectDescription: EffectDescription?,
                previous: EffectSlot?
            ) {
                if (effectDescription == null || cameraSwitched) {
                    return
                }


                // The effect's facing is mapped to switchCamera's flag, with true meaning front as
                // in the tap handler; any other facing value leaves the camera unchanged.
                when (effectDescription.cameraFacing) {
                    CameraFacing.kCameraFacingBack -> {
                        callerContext.camera.switchCamera(false)
                    }
                    CameraFacing.kCameraFacingFront -> {
                        callerContext.camera.switchCamera(true)
                    }
                    else -> {
                    }
                }
            }
        })

        mSwitchCameraView.apply {
            setImageResource(R.drawable.ic_cameras_fr)
            setOnFilterClickListener {
                // Example: on the back camera isFrontCamera() is false, so front becomes true, the
                // camera moves to the front and true is logged.
                val front = !callerContext.camera.isFrontCamera()
                callerContext.camera.switchCamera(front)
                RecordLogger.logCameraSwitch(front)
                // switchPending is cleared again at the next segment end, while nothing here
                // resets cameraSwitched.
                switchPending = true
                cameraSwitched = true
                rotateView(this)
            }
        }
        mSwitchCameraView.applyPressedEffect()

        mCameraView.addGestureListener(object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                // The double tap goes through the button's click handler, so it gets the same
                // flags, logging and animation; the super call's result is passed back.
                mSwitchCameraView.performClick()
                return super.onDoubleTap(e)
            }
        })
    }

    private fun rotateView(viewTarget: View) {
        // Spins the view one full turn, from 0 to 360 degrees, over 300 ms at constant speed, so
        // it ends at the same angle it started from.
        val animator = ObjectAnimator.ofFloat(viewTarget, View.ROTATION, 0f, 360f)
        animator.duration = 300
        animator.interpolator = LinearInterpolator()
        animator.start()
    }
}
