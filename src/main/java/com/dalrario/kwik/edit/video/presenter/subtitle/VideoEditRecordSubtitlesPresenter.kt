/*
 * Adds AI subtitle stickers to a recorded video from translations that AudioTranslator produces;
 * this presenter never starts a translation itself. When the translator is idle its results are
 * applied at once; otherwise a loading dialog is shown and playback paused until
 * RecordSubtitleTranslateListener.onFinish adds the stickers and selects the switch. The listener
 * is registered in onModelBound after the guards pass and removed in onDestroy.
 */
package com.dalrario.kwik.edit.video.presenter.subtitle

import android.view.View
import com.dalrario.kwik.util.ToastUtil
import com.dalrario.kwik.edit.R
import app.edit.presenter.host.EditContext
import app.edit.event.LoadingStateEvent
import app.edit.presenter.param.EditProject
import editor.sticker.subtitle.SubtitleStickerPresenter
import edit.report.EditReporter
import translate.audio.AudioTranslator
import translate.audio.TranslateListener
import app.translate.audio.AudioTranslation
import app.util2.ViewUtils
import app.event.EventListener
import app.common.ui.setOnFilterClickListener as onClickThrottled

class VideoEditRecordSubtitlesPresenter : SubtitleStickerPresenter() {

    private var translateListener = RecordSubtitleTranslateListener()

    /**
     * Binds only for record sources with media type "video", a source other than "comment" and an
     * enabled video track.
     */
    override fun onModelBound(model: EditProject, callerContext: EditContext) {
        if (!isRecordSource() || model.passThroughParams.mediaType != "video")
            return
        if (model.passThroughParams.source == "comment")
            return
        if (!model.videoTrackEnable) {
            return
        }

        super.onModelBound(model, callerContext)
        AudioTranslator.addListener(translateListener)
        subTitleLayout.visibility = View.VISIBLE

        // Turning the switch on uses the model's saved list when AudioTranslator is idle; while it
        // is busy, the click only shows the loading dialog and pauses, leaving onFinish to add
        // stickers.
        subTitleLayout.onClickThrottled {
            if (!subTitleView.isEnabled) {
                ToastUtil.normal(R.string.audio_record_unsupport_subtitle)
                return@onClickThrottled
            }

            val last = subTitleView.isSelected
            setSubtitleSelected(!last)
            EditReporter.logAiSubtitlesSwitch(!last)
            if (last) {
                removeAiStickers()
                return@onClickThrottled
            }

            if (AudioTranslator.isIdle()) {
                if (allSubtitlesEmpty()) {
                    ToastUtil.error(R.string.subtitle_empty_tips)
                    callerContext.paused = false
                } else {
                    addSubtitleStickers(model.subtitleTranslateInfos)
                }
            } else {
                showLoadingDialog()
                callerContext.player.pause()
            }
        }

        callerContext.eventBus.register(object : EventListener<LoadingStateEvent>() {
            override fun onEvent(event: LoadingStateEvent) {
                ViewUtils.setVisibilityAnimated(subTitleLayout, event.state, event.visible)
            }
        })

        // A draft with saved subtitles and no audio records keeps its subtitle state
        if (model.draftId.isNullOrEmpty()
            || model.subtitleTranslateInfos.isNullOrEmpty()
            || !model.audioRecordInfos.isNullOrEmpty()
        ) {
            // For a new or unrestorable draft, the translator's current results are copied to the
            // model and applied when idle; when busy, onFinish applies them later.
            if (AudioTranslator.isIdle()) {
                model.subtitleTranslateInfos = AudioTranslator.translateInfos
                addSubtitleStickers(AudioTranslator.translateInfos)
                setSubtitleSelected(true)
            } else {
                showLoadingDialog()
                callerContext.player.pause()
            }
            // Audio records override the stickers just added: they are removed and the switch
            // disabled.
            if (!model.audioRecordInfos.isNullOrEmpty()) {
                // Subtitles are turned off while audio records exist
                subTitleView.isEnabled = false
                subTitleTextView.isEnabled = false
                callerContext.paused = false
                removeAiStickers()
            }
        } else {
            // Restored drafts take the switch state from whether AI stickers are present.
            setSubtitleSelected(hasAiSticker())
        }

    }

    /**
     * Unlike the import listener, onStart leaves the switch state alone and onFinish writes no
     * cached list.
     */
    open inner class RecordSubtitleTranslateListener : TranslateListener {

        override fun onStart() {
            ToastUtil.error(R.string.subtitle_translate_fail)
            postDelayedRefresh()
            callerContext?.player?.resume()
        }

        override fun onProgress2(infoList: List<AudioTranslation>) {
            // Progress keeps the model's list current, so an idle click can add stickers from it.
            model?.subtitleTranslateInfos = infoList
        }

        override fun onFinish(infoList: List<AudioTranslation>) {
            callerContext?.player?.resume()
            // Playback has already resumed; only the sticker adding is skipped when subtitles are
            // on.
            if (subtitleOn) {
                return
            }
            val status = "Subtitle Status Completed infoList = $infoList"
            addSubtitleStickers(infoList)
            postDelayedRefresh()
            setSubtitleSelected(true)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AudioTranslator.removeListener(translateListener)
    }
}
