/*
 * Drives a toggle button that switches the model's ElreRix switch on and off, and posts a
 * FlagState on the listener bus whenever a click changes it. The button fades out when recording
 * resumes and is then closed without posting. It comes back after a segment ends or all segments
 * are deleted. Its first visibility follows camera readiness, and a ViewVisibilityHandler
 * registered on the bus also controls it.
 */
package com.dalrario.kwik.record.presenter.elrerix

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.camera.log.RecordLogger
import app.camera.settings.MediaInfo
import app.common.ui.DensityUtils
import app.common.ui.setOnFilterClickListener
import app.config.DrawableBuilder
import app.util2.ViewUtils
import app.util2.applyPressedEffect
import camera.callback.SafeCameraProgressCallback
import app.client.core.record.presenter.context.CallerContext
import camera.model.RecordBasePresenter
import com.dalrario.kwik.record.R
import shoot.draft.ShootDraft
import shoot.state.FlagState
import shoot.state.view.ViewVisibilityHandler

class RecordElreRixSwitchPresenter : RecordBasePresenter() {
    private val switchElreRixLayout by lazyViewById<View>(R.id.switch_face_magic_layout)
    private val switchElreRixTextView by lazyViewById<TextView>(R.id.switch_face_magic_text_view)
    private val switchElreRixImageView by lazyViewById<ImageView>(R.id.switch_face_magic_image_view)

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        callerContext.listenerBus.register(ViewVisibilityHandler(switchElreRixLayout, this))
        callerContext.camera.addRecordingListener(object : SafeCameraProgressCallback(this) {
            override fun onResumed(recordedDuration: Int) {
                super.onResumed(recordedDuration)
                ViewUtils.setVisibilityAnimatedAlpha(switchElreRixLayout, View.INVISIBLE, 1f, true, object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // Resets the switch only after the fade, with shouldNotify false, so
                        // resuming a recording never posts a FlagState.
                        updateSwitchState(isOpen = false, shouldNotify = false)
                    }
                })
            }

            override fun onSegmentEnd(recordedDuration: Int, recordingStats: MediaInfo, removed: Boolean) {
                super.onSegmentEnd(recordedDuration, recordingStats, removed)
                ViewUtils.setVisibilityAnimated(switchElreRixLayout, View.VISIBLE, true)
            }

            override fun onAllSegmentsDeleted() {
                super.onAllSegmentsDeleted()
                ViewUtils.setVisibilityAnimated(switchElreRixLayout, View.VISIBLE, true)
            }
        })
        switchElreRixLayout.apply {
            background = DrawableBuilder.roundedSolid(R.color.color_1affffff, CORNER_RADIUS).build()
            // Until the camera is ready the button keeps its space but is not shown.
            visibility = if (callerContext.camera.isReady) View.VISIBLE else View.INVISIBLE
            updateSwitchState(isOpen = false, shouldNotify = false)
            setOnFilterClickListener {
                // Flips the current model value and posts, then logs the new state, because
                // updateSwitchState has already written it.
                updateSwitchState(isOpen = !model.isElreRixSwitchOpen, shouldNotify = true)
                RecordLogger.logChangeMagicFace(model.isElreRixSwitchOpen)
            }
            applyPressedEffect()
        }
    }

    // Posts a FlagState only when the state actually changed and notifying was requested.
    private fun updateSwitchState(isOpen: Boolean, shouldNotify: Boolean) {
        // Compared before the model is overwritten. For example, closed to open with shouldNotify
        // true posts FlagState(isEnabled = true), while setting the value it already has posts
        // nothing.
        val notify = isOpen != model.isElreRixSwitchOpen
        model.isElreRixSwitchOpen = isOpen
        switchElreRixTextView.visibility = if (isOpen) View.GONE else View.VISIBLE
        switchElreRixImageView.setImageResource(if (isOpen) R.drawable.ic_del_ocial else R.drawable.ic_more_ef)
        // The closed state, with its text label showing, gets SELECTED_PADDING on both sides. The
        // open state has no padding.
        val padding = if (isOpen) 0 else SELECTED_PADDING
        switchElreRixLayout.setPadding(padding, 0, padding, 0)
        switchElreRixLayout.isSelected = isOpen
        if (!notify || !shouldNotify) {
            return
        }
        callerContext.listenerBus.post(FlagState(isEnabled = model.isElreRixSwitchOpen))
    }

    override fun allowsExit(): Boolean {
        // Exit is allowed only on the "shoot" tab with a ready camera.
        return model.tabId == "shoot" && callerContext.camera.isReady
    }

    companion object {
        /**
         * Converted from dp to pixels once, when the companion is first initialised.
         */
        private val CORNER_RADIUS = DensityUtils.dpToPx(18f)
        private val SELECTED_PADDING = DensityUtils.dpToPx(20f)
    }
}
