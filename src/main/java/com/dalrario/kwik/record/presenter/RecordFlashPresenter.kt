/*
 * Runs the torch button on the recording screen and keeps its icon, enabled state and visibility
 * in step with camera and fragment events. When capture starts, the button is enabled only if the
 * camera's permission check passes, and its selection is cleared. Recording progress hides the
 * control while a segment is recording and shows it again when the segment ends. On resume, the
 * icon's selected state is stored as that segment's flashlight flag. Clicks switch the camera
 * between torch and off, and a fragment pause forces the torch off.
 */
package com.dalrario.kwik.record.presenter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dalrario.kwik.record.R
import com.kwai.camerasdk.videoCapture.cameras.FlashController
import camera.callback.SafeCameraCallback
import camera.callback.SafeCameraProgressCallback
import app.camera.log.RecordLogger
import camera.model.RecordBasePresenter
import app.client.core.record.presenter.context.CallerContext
import shoot.state.view.TabViewHandler
import shoot.state.view.ViewVisibilityHandler
import shoot.draft.ShootDraft
import shoot.draft.getSegmentFeatureAtIndex
import app.util2.ViewUtils
import app.util2.applyPressedEffect
import app.camera.settings.MediaInfo
import app.config.DrawableBuilder
import drawable.state.StateDrawableBuilder
import color.state.ColorStateBuilder
import app.common.ui.setOnFilterClickListener
import androidx.fragment.app.FragmentManager

class RecordFlashPresenter() : RecordBasePresenter() {
    private val mFlashView: ImageView by lazyViewById(R.id.flash_view)
    private val mFlashLayout: LinearLayout by lazyViewById(R.id.flash_layout)
    private val mFlashNameView: TextView by lazyViewById(R.id.flash_name_view)

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        callerContext.listenerBus.register(ViewVisibilityHandler(mFlashLayout, this))
        callerContext.listenerBus.register(TabViewHandler(mFlashLayout))
        val camera = callerContext.camera
        camera.addCaptureListener(object : SafeCameraCallback(this) {
            override fun onStarted() {
                // With permission missing, the icon, layout and label are all disabled, and the
                // label takes its disabled colour from the colour state built below.
                val enabled: Boolean = camera.checkPermissions(callerContext.activity)
                mFlashView.setEnabled(enabled)
                mFlashLayout.setEnabled(enabled)
                mFlashNameView.setEnabled(enabled)
                // The icon's selected drawable is the lit flash, so clearing selection shows the
                // off icon after every capture start.
                mFlashView.setSelected(false)
            }
        })
        camera.addRecordingListener(object : SafeCameraProgressCallback(this) {
            override fun onSegmentEnd(index: Int, recordingStats: MediaInfo, success: Boolean) {
                super.onSegmentEnd(index, recordingStats, success)
                ViewUtils.setVisibilityAnimated(mFlashLayout, View.VISIBLE, true)
            }

            override fun onResumed(index: Int) {
                super.onResumed(index)
                ViewUtils.setVisibilityAnimated(mFlashLayout, View.INVISIBLE, true)
                // The flag is sampled once, at resume, from the icon's selection and not from the
                // camera. Toggles made while the layout is hidden are not recorded for this
                // segment.
                model.getSegmentFeatureAtIndex(index).isUseFlashlight = mFlashView.isSelected()
            }
        })
        addFragmentCallback(object : FragmentManager.FragmentLifecycleCallbacks() {
            // Turns the torch off if it was left on.
            override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
                super.onFragmentPaused(fm, f)
                // Identity comparison is enough here because FlashMode values are enum constants.
                val flashModeOn: Boolean = callerContext.camera.getFlashMode() === FlashController.FlashMode.FLASH_MODE_TORCH
                // Both conditions must hold: with no permission, or any mode other than torch,
                // nothing changes.
                if (callerContext.camera.checkPermissions(callerContext.activity)) if (flashModeOn) {
                    callerContext.camera.setFlashMode(FlashController.FlashMode.FLASH_MODE_OFF)
                    mFlashView.setSelected(false)
                }
            }
        })
        run {
            // The off drawable is the default and the flash drawable is used when selected, so
            // setSelected on the icon swaps the picture.
            val builder: StateDrawableBuilder = DrawableBuilder.stateDrawable(R.drawable.ic_flashoff_32)
            builder.withSelectedDrawableRes(R.drawable.ic_flash_32)
            builder.withSelected(false)
            builder.withEnabled(true)
            mFlashView.setImageDrawable(builder.build())
        }
        run {
            val builder: ColorStateBuilder = DrawableBuilder.colorState(-1)
            builder.withPressed(false)
            builder.withDisabled(true)
            mFlashNameView.setTextColor(builder.build())
        }
        mFlashLayout.setOnFilterClickListener {
            // Example: mode OFF gives on = true, so TORCH is set and the view is selected. Mode
            // TORCH gives on = false, so it is set to OFF.
            val on: Boolean = callerContext.camera.getFlashMode() !== FlashController.FlashMode.FLASH_MODE_TORCH
            callerContext.camera.setFlashMode(if (on) FlashController.FlashMode.FLASH_MODE_TORCH else FlashController.FlashMode.FLASH_MODE_OFF)
            // `it` is the clicked view, which is the flash layout, not the icon.
            it.setSelected(on)
            RecordLogger.logFlashlight(on)
        }
        mFlashLayout.applyPressedEffect()
    }
}
