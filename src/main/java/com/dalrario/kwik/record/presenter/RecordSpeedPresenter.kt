/*
 * Drives the recording speed control: a button whose selected flag says whether the speed panel is
 * open, and a panel of speed presets whose choice is written to the draft's speed. onModelBound
 * wires the bus listeners, the camera listeners and the click handler, and reopens the panel when
 * the draft already holds a speed. Opening the panel fills in the default speed if none is set;
 * collapsing hides the panel but leaves the speed in the draft. Audio effects disable the button,
 * and several listeners check allowsExit so they react only on the shoot tab.
 */
package com.dalrario.kwik.record.presenter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.config.DrawableBuilder
import app.common.ui.setOnFilterClickListener
import camera.effect.EffectDescriptionListener
import app.core.presenter.event.EventListener
import app.comment.animation.animateScaleOutVisibility as animateScaleVisibility
import camera.model.RecordBasePresenter
import app.client.core.record.presenter.context.CallerContext
import shoot.state.ActiveState
import shoot.state.EmptyHolder
import shoot.state.EnabledState
import shoot.draft.ShootDraft
import app.camera.log.RecordLogger
import app.speed.SpeedPresets
import app.util2.applyPressedEffect
import com.dalrario.kwik.record.R
import com.dalrario.kwik.speed.SpeedLayout
import com.kwai.video.westeros.models.EffectDescription
import com.kwai.video.westeros.models.EffectSlot

/**
 * 拍摄页的调速按钮
 */
class RecordSpeedPresenter : RecordBasePresenter() {

    /**
     * mSpeedView's selected flag doubles as the panel-open state; the helper listeners read it
     * together with model.speed to decide whether the panel should be shown.
     */
    internal val mSpeedView by lazyViewById<ImageView>(R.id.speed_view)
    internal val mSpeedLayout by lazyViewById<SpeedLayout>(R.id.speed_layout)
    internal val mSpeedContainerLayout by lazyViewById<LinearLayout>(R.id.speed_container_layout)

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)

        val eventBus = callerContext.listenerBus
        eventBus.register(SpeedRecordEventListener(mSpeedContainerLayout, this, this, model))
        eventBus.register(SpeedClickListener(mSpeedContainerLayout, 1, this, model))
        eventBus.register(object : EventListener<EnabledState>() {
            override fun onEvent(event: EnabledState) {
                // An enabling EnabledState that arrives while the panel is open deselects the
                // button and collapses the panel directly, without posting ActiveState the way the
                // click path does.
                if (event.enabled && mSpeedView.isSelected) {
                    mSpeedView.isSelected = false
                    collapseSpeedPanel()
                }
            }
        })


        val camera = callerContext.camera
        camera.addRecordingListener(SpeedRecordingListener(this, this, model))
        camera.addEffectDescriptionListener(object : EffectDescriptionListener {
            override fun onEffectDescriptionUpdated(
                effectDescription: EffectDescription?, previous: EffectSlot?
            ) {
                // Effect changes on any other tab leave the button as it is.
                if (!allowsExit()) {
                    return
                }
                // An effect with audio first closes an open panel through the container's click
                // handler, so ActiveState(false) is posted and logged as for a tap, then disables
                // the button; any other effect, or a null description, re-enables it.
                if (effectDescription?.effectHasAudio == true) {
                    if (mSpeedView.isSelected) {
                        mSpeedContainerLayout.performClick()
                    }
                    mSpeedView.isEnabled = false
                } else {
                    mSpeedView.isEnabled = true
                }
            }
        })

        // A saved speed means the panel was open, so the button starts selected and the panel is
        // reopened further down.
        mSpeedView.isSelected = model.speed != null
        updateSpeedIcon(model.speed)
        mSpeedContainerLayout.setOnFilterClickListener {
            // The open/closed state lives on the speed view's selected flag, toggled on each
            // filtered click.
            mSpeedView.isSelected = !mSpeedView.isSelected

            if (mSpeedView.isSelected) {
                showSpeedPanel()
                callerContext.listenerBus.post(ActiveState(true))
            } else {
                collapseSpeedPanel()
                callerContext.listenerBus.post(ActiveState(false))
            }

            RecordLogger.logSpeed()
        }
        mSpeedContainerLayout.applyPressedEffect()



        if (model.speed != null) {
            showSpeedPanel()
        }
    }

    private fun collapseSpeedPanel() {
        callerContext.listenerBus.post(EmptyHolder())
        mSpeedLayout.animateScaleVisibility(View.INVISIBLE)
    }

    private fun showSpeedPanel() {
        // Falls back to the default preset when no speed is set, which keeps the !! on the next
        // line from throwing.
        model.speed = model.speed ?: SpeedPresets.DEFAULT_SPEED
        mSpeedLayout.setSpeeds(SpeedPresets.getSpeeds(), model.speed!!)
        // The listener is set again on every open; each pick updates the draft and the icon, then
        // posts EmptyHolder.
        mSpeedLayout.setOnSpeedChangedListener(object : SpeedLayout.OnSpeedChangedListener {
            override fun onSpeedChanged(speed: SpeedLayout.Speed) {
                model.speed = speed
                updateSpeedIcon(speed)
                callerContext.listenerBus.post(EmptyHolder())
                RecordLogger.logSpeedSelect(speed)
            }

        })
        mSpeedLayout.animateScaleVisibility(View.VISIBLE)
    }

    private fun updateSpeedIcon(speed: SpeedLayout.Speed?) {
        // The icon uses the chosen preset's resource, or the default preset's when speed is null,
        // built as a state drawable with selected false and enabled true.
        val builder = DrawableBuilder
            .stateDrawable((speed ?: SpeedPresets.DEFAULT_SPEED).resId)
        builder.withSelected(false)
        builder.withEnabled(true)
        mSpeedView.setImageDrawable(builder.build())
    }

    // Only active while the shoot tab is selected
    override fun allowsExit() = model.tabId == "shoot"

}
