/*
 * Drives the record screen's beauty on/off toggle. The layout's selected state is the flag: it is
 * restored from preferences at bind, flipped by clicks, saved, logged and sent to the camera as
 * beauty and deform levels. Camera effect updates enable or disable the icon and label. Recording
 * callbacks hide the toggle on resume and show it again when a segment ends, and store for each
 * segment whether beauty was on. applyBeautyLevel relies on onModelBound having already set the
 * icon state and bound the caller context.
 */
package com.dalrario.kwik.record.presenter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.core.RecordPreferenceHelper
import camera.effect.EffectDescriptionListener
import camera.callback.SafeCameraProgressCallback
import app.camera.log.RecordLogger
import camera.model.RecordBasePresenter
import app.client.core.record.presenter.context.CallerContext
import shoot.draft.ShootDraft
import shoot.draft.getSegmentFeatureAtIndex
import shoot.state.view.TabViewHandler
import shoot.state.view.ViewVisibilityHandler
import app.util2.ViewUtils
import app.util2.applyPressedEffect
import app.camera.settings.MediaInfo
import app.config.DrawableBuilder
import app.common.ui.setOnFilterClickListener
import com.dalrario.kwik.record.R
import com.kwai.video.westeros.models.EffectDescription
import com.kwai.video.westeros.models.EffectSlot

class RecordBeautyPresenter : RecordBasePresenter() {

    private val mBeautyView: ImageView by lazyViewById(R.id.beauty_view)
    private val mBeautyNameView: TextView by lazyViewById(R.id.beauty_name_view)
    private val mBeautyLayout: LinearLayout by lazyViewById(R.id.beauty_layout)

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        val listenerBus = callerContext.listenerBus
        listenerBus.register(ViewVisibilityHandler(mBeautyLayout, this))
        listenerBus.register(TabViewHandler(mBeautyLayout))

        val camera = callerContext.camera
        camera.addRecordingListener(RecordingListener(this, this, model))
        camera.addEffectDescriptionListener(object : EffectDescriptionListener {
            override fun onEffectDescriptionUpdated(description: EffectDescription?, slot: EffectSlot?) {
                // A null description counts as allowing custom beauty. Only a description with
                // disableCustomBeautify set disables both views, and the saved on/off state is
                // left as it is.
                val enable = description == null || !description.disableCustomBeautify

                mBeautyView.isEnabled = enable
                mBeautyNameView.isEnabled = enable
            }
        })

        // Unselected shows the off icon and selected shows the on icon; the selection itself comes
        // from the layout below, not from this builder.
        mBeautyView.setImageDrawable(DrawableBuilder.icon(R.drawable.ic_beautyoff_32).apply {
            withSelectedDrawableRes(R.drawable.ic_beauty_32)
            withSelected(false)
            withEnabled(true)
        }.build())
        // Restores the last saved on/off state on the layout the click flips, which hands it to
        // the icon (its child); the selected drawable is the "on" icon.
        mBeautyLayout.isSelected = RecordPreferenceHelper.isBeautyOpen()

        mBeautyNameView.setTextColor(DrawableBuilder.colorState(Color.WHITE).apply {
            withPressed(false)
            withDisabled(true)
        }.build())

        // Each click inverts the selection, then persists and logs the new value before applying
        // levels. So a second click returns to the previous state and its levels.
        mBeautyLayout.setOnFilterClickListener {
            it.isSelected = !it.isSelected
            RecordPreferenceHelper.setBeautyOpen(it.isSelected)
            RecordLogger.logCameraBeauty(it.isSelected)
            applyBeautyLevel()
        }
        mBeautyLayout.applyPressedEffect()
        // Runs after the saved state is restored, so the camera starts at 50/50 or 0/0 to match
        // the icon shown.
        applyBeautyLevel()
    }

    // Applies the default beauty levels when beauty is on, clears them otherwise.
    private fun applyBeautyLevel() {
        // Reads the icon rather than the layout. This holds because selecting the layout also
        // selects its children.
        if (mBeautyView.isSelected) {
            callerContext.camera.magicFaceEffects.updateBeautyAndDeform(50, 50, null, false)
        } else {
            callerContext.camera.magicFaceEffects.updateBeautyAndDeform(0, 0, null, false)
        }
    }

    /**
     * Receives the presenter twice: once as the base callback's presenter, and once typed to reach
     * its private views.
     */
    private class RecordingListener(
            presenter: RecordBasePresenter,
            private val beautyPresenter: RecordBeautyPresenter,
            private val model: ShootDraft) : SafeCameraProgressCallback(presenter) {

        /**
         * Brings the toggle back, animated, once a segment finishes.
         */
        override fun onSegmentEnd(i: Int, recordingStats: MediaInfo, z: Boolean) {
            super.onSegmentEnd(i, recordingStats, z)
            ViewUtils.setVisibilityAnimated(beautyPresenter.mBeautyLayout, View.VISIBLE, true)
        }

        /**
         * Hides the toggle, animated, when recording resumes.
         */
        override fun onResumed(i: Int) {
            super.onResumed(i)
            ViewUtils.setVisibilityAnimated(beautyPresenter.mBeautyLayout, View.INVISIBLE, true)
            // Stores whether beauty was on in the feature record of segment i.
            model.getSegmentFeatureAtIndex(i).isUseBeauty = beautyPresenter.mBeautyView.isSelected
        }
    }
}
