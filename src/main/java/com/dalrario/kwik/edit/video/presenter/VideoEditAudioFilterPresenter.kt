/*
 * Wires the audio-filter button of the video edit screen. The button is enabled only when the
 * bound project passes the checks below, and is hidden otherwise. Clicking it opens an
 * AudioFilterFragment preselected with the project's current changer type. Picking a filter stores
 * the new type in the model, applies it to the editor SDK project and refreshes the player. The
 * dialog posts LoadingStateEvents on show and dismiss, and the button animates its own visibility
 * from those same events on the context's event bus.
 */
package com.dalrario.kwik.edit.video.presenter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import app.dialog.BaseDialogFragment
import app.event.EventListener
import app.common.ui.setOnFilterClickListener
import app.audiofilter.AudioFilterFragment
import common.tuple.IntTriple
import app.edit.filter.BasePresenter
import app.edit.presenter.host.EditContext
import app.edit.event.LoadingStateEvent
import app.edit.presenter.param.EditProject
import edit.report.EditReporter
import app.editor.preview.EditorProjectHelper
import app.util2.ViewUtils
import app.util2.applyPressedEffect
import com.dalrario.kwik.edit.R

class VideoEditAudioFilterPresenter : BasePresenter() {

    private val mAudioFilterLayout by lazyViewById<LinearLayout>(R.id.audio_filter_layout)
    private val mAudioFilterView by lazyViewById<ImageView>(R.id.audio_filter_view)

    override fun onModelBound(model: EditProject, callerContext: EditContext) {
        super.onModelBound(model, callerContext)
        // All four conditions must hold. A project whose passThroughParams.source is "comment"
        // gets no filter button, even with video and audio filter enabled.
        if (hasVideoPaths() && model.enableAudioFilter && model.videoTrackEnable &&
            model.passThroughParams.source != "comment"
        ) {
            val layout = mAudioFilterLayout
            with(layout) {
                applyPressedEffect()
                setOnFilterClickListener {
                    showAudioFilterDialog(model)
                    EditReporter.logAction("VOICE")
                }
                // Registered only in the enabled branch, so loading events never animate a button
                // that was hidden here.
                callerContext.eventBus.register(object : EventListener<LoadingStateEvent>() {
                    override fun onEvent(event: LoadingStateEvent) {
                        ViewUtils.setVisibilityAnimated(mAudioFilterLayout, event.state, event.visible)
                    }
                })
            }
        } else {
            mAudioFilterLayout.visibility = View.GONE
        }
    }

    private fun showAudioFilterDialog(model: EditProject) {
        AudioFilterFragment.FilterFragmentBuilder().apply {
            withIndex(model.audioFilterInfo.audioChangerType)
            getFragment().apply {
                addFilterSelectedListener(object : AudioFilterFragment.FilterSelectListener {
                    override fun onFilterSelected(filter: IntTriple) {
                        // Only the third element is used as the changer type; the whole triple
                        // goes to the reporter.
                        val type = filter.third
                        // The model is updated before the SDK project and the player refresh, so
                        // the preview and the saved selection agree.
                        model.audioFilterInfo.audioChangerType = type
                        EditorProjectHelper.applyAudioFilter(model.editorSdkProject, type)
                        callerContext?.player?.refreshProject()
                        EditReporter.logVoiceSelect(filter)
                    }
                })
                addShowListener(object : BaseDialogFragment.ShowListener {
                    override fun onShow(dialog: BaseDialogFragment?) {
                        // The 4 on show and the 0 on dismiss drive every LoadingStateEvent
                        // listener, including this presenter's own button.
                        callerContext?.eventBus?.post(LoadingStateEvent(4))
                    }
                })
                addDismissListener(object : BaseDialogFragment.DismissListener {
                    override fun onDismiss(dialog: BaseDialogFragment?) {
                        callerContext?.eventBus?.post(LoadingStateEvent(0))
                    }
                })
                setCancelable(true)
                // Without an activity the fragment is built but never attached, so nothing is
                // shown.
                callerContext?.activity?.let { attachToActivity(it) }
            }
        }
    }
}
