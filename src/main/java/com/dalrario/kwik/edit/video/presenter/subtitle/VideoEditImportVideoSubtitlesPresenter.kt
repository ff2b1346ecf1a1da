/*
 * Adds AI subtitle stickers to an imported video. Turning the switch on reuses translations
 * already saved on the project, or reads a list cached next to the project's exported audio file,
 * or exports the audio to that file and passes it to AudioTranslator. Results come back through
 * SubtitleTranslateListener, which stores them on the model and, unless subtitles are already on,
 * adds stickers and selects the switch. The export task and exportFinished are shared by
 * exportAudio, its listener and the loading dialog's cancel callback, which cancels the export and
 * deletes an unfinished file.
 */
package com.dalrario.kwik.edit.video.presenter.subtitle

import android.view.View
import com.google.protobuf.nano.MessageNano
import com.dalrario.kwik.edit.R
import com.dalrario.kwik.util.ToastUtil
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.ExportEventListener
import com.kwai.video.editorsdk2.ExportTask
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import app.core.AppDirs
import app.edit.presenter.host.EditContext
import app.edit.event.LoadingStateEvent
import app.edit.presenter.param.EditProject
import editor.sticker.subtitle.SubtitleStickerPresenter
import edit.report.EditReporter
import app.core.export.ManagedExportTask
import app.tab.AppContext
import app.media.util.EditorSdkManager
import translate.audio.AudioTranslator
import translate.audio.TranslateListener
import app.translate.audio.AudioInfo
import app.translate.audio.AudioTranslation
import translate.audio.TranslateInfoStore
import app.util2.ViewUtils
import app.storage.FileUtils
import app.event.EventListener
import app.common.ui.setOnFilterClickListener as onClickThrottled
import java.io.File

class VideoEditImportVideoSubtitlesPresenter : SubtitleStickerPresenter() {

    /**
     * Held so the dialog's cancel callback can cancel the export and onDestroy can release it;
     * replaced on each exportAudio call.
     */
    private var managedExportTask: ManagedExportTask? = null

    // 是否已经导出过视频音频
    private var exportFinished = false

    /**
     * Registered with AudioTranslator once the guards in onModelBound pass, and removed in
     * onDestroy.
     */
    private var translateListener = object : SubtitleTranslateListener() {

    }

    /**
     * Example: source "comment" with isImportSource() true passes the first check and returns at
     * the second.
     */
    override fun onModelBound(model: EditProject, callerContext: EditContext) {
        val source = model.passThroughParams.source
        if (!isImportSource() && source != "app") {
            return
        }
        if (source == "comment") {
            return
        }

        super.onModelBound(model, callerContext)
        AudioTranslator.addListener(translateListener)
        subTitleLayout.visibility = View.VISIBLE

        // Each click flips the switch first, then acts: off removes AI stickers; on translates
        // when the project holds no list, warns when all subtitles are empty, or adds stickers
        // from the saved list.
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

            val lastInfoList = model.subtitleTranslateInfos
            if (lastInfoList.isNullOrEmpty()) {
                translateImportVideo(model)
            } else {
                if (allSubtitlesEmpty()) {
                    ToastUtil.error(R.string.subtitle_empty_tips)
                    callerContext.paused = false
                } else {
                    addSubtitleStickers(lastInfoList)
                }
            }
        }

        // The switch is shown or hidden with animation as each LoadingStateEvent reports.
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
            // Runs whenever the draft's subtitle state is not kept: no draft id, no saved
            // translations, or audio records present.
            AudioTranslator.clearAll()
            if (!model.audioRecordInfos.isNullOrEmpty()) {
                // Subtitles are turned off while audio records exist
                subTitleView.isEnabled = false
                subTitleTextView.isEnabled = false
                callerContext.paused = false
                removeAiStickers()
            }
        } else {
            setSubtitleSelected(hasAiSticker())
        }
    }

    /**
     * Reads model and callerContext through the outer presenter with safe calls, since either may
     * be null here.
     */
    open inner class SubtitleTranslateListener : TranslateListener {

        /**
         * Resumes playback paused for translation and turns the switch back off.
         */
        override fun onStart() {
            ToastUtil.error(R.string.subtitle_translate_fail)
            postDelayedRefresh()
            callerContext?.player?.resume()
            setSubtitleSelected(false)
        }

        override fun onProgress2(infoList: List<AudioTranslation>) {
            // Each update replaces the model's saved list, so a later click reuses it without
            // translating again.
            model?.subtitleTranslateInfos = infoList
        }

        override fun onFinish(infoList: List<AudioTranslation>) {
            callerContext?.player?.resume()
            val status = "Subtitle Status Completed infoList = $infoList"
            // An empty list throws here; the list is stored beside the first translation's audio
            // file so translateImportVideo can read it later.
            val translate = infoList[0]
            val file = File(translate.audioInfo.path)
            TranslateInfoStore.writeInfoList(file, infoList)
            // The list is written before this check, so it is cached even when subtitles are
            // already on and no stickers are added.
            if (subtitleOn) {
                return
            }
            addSubtitleStickers(infoList)
            postDelayedRefresh()
            setSubtitleSelected(true)
        }


    }

    private fun translateImportVideo(editProject: EditProject) {
        // The file name depends only on getProjectKey(editProject), so an unchanged project finds
        // the audio it exported earlier.
        val destFile = File(AppDirs.getFilesDir2(), "retriever_" + getProjectKey(editProject) + ".mp4")
        if (destFile.exists()) {
            val translateInfoList = TranslateInfoStore.readInfoList(destFile)
            if (translateInfoList != null) {
                editProject.subtitleTranslateInfos = translateInfoList
                // Posted so the stickers are added on a later pass of stickerLayout rather than
                // inside the click handler.
                stickerLayout.post(SubtitlesPostRunnable(translateInfoList, this, editProject))
                setSubtitleSelected(true)
            } else {
                showLoadingDialog()
                callerContext?.player?.pause()
                AudioTranslator.translateAudio(
                    AudioInfo(
                        destFile.path,
                        1,
                        44100,
                        EditorSdk2Utils.getComputedDuration(editProject.editorSdkProject),
                        true
                    )
                )
            }
        } else {
            // Cancelling cancels the export and deletes the partial file unless onFinished already
            // set exportFinished.
            showLoadingDialog() {
                managedExportTask?.cancel()
                if (!exportFinished) {
                    FileUtils.delete(destFile)
                }
            }
            callerContext?.player?.pause()
            val copiedProject =
                EditorSdk2.VideoEditorProject.parseFrom(MessageNano.toByteArray(editProject.editorSdkProject))
            // Only the first track asset is trimmed; an empty trackAssets array throws here.
            val trackAssets = copiedProject.trackAssets[0]
            if (trackAssets != null && trackAssets.clippedRange != null) {
                // Clips of a minute or longer are shortened by half a second
                if (trackAssets.clippedRange.duration >= 60) {
                    // Example: duration 75 becomes 74.5, while 59.9 is left as is.
                    trackAssets.clippedRange.duration -= 0.5;
                }
            }
            exportAudio(copiedProject, destFile.path)
        }
    }

    /**
     * Exports only the audio of a further copy to destPath and translates it when the export
     * finishes; any exception is printed and not rethrown.
     */
    private fun exportAudio(
        editorSdkProject: EditorSdk2.VideoEditorProject,
        destPath: String
    ) {
        EditorSdkManager.initEditorSdk()
        try {
            val copy = EditorSdk2.VideoEditorProject.parseFrom(
                MessageNano.toByteArray(
                    editorSdkProject
                )
            )
            val exportOptions =
                EditorSdk2Utils.createDefaultExportOptions().apply {
                    discardVideoTrackInMediaFile = true//true代表到处音频
                    skipTranscodeConfig = null
                }
            // Stored before run(), so cancel and release reach the running task.
            managedExportTask =
                ManagedExportTask(AppContext.getContext(), copy, destPath, exportOptions, 1)
            managedExportTask?.setExportEventListener(object :
                ExportEventListener {
                override fun onProgress(
                    exportTask: ExportTask,
                    progress: Double
                ) {
                }

                override fun onFinished(
                        exportTask: ExportTask,
                        renderRanges: Array<EditorSdk2.RenderRange>
                    ) {
                        // Set before the subtitleOn check so a later cancel keeps the finished
                        // file.
                        exportFinished = true
                        exportTask.release()
                        // With subtitles already on, the audio file is kept but not translated.
                        if (subtitleOn) {
                            postDelayedRefresh()
                            callerContext?.player?.resume()
                            return
                        }
                        AudioTranslator.translateAudio(
                            AudioInfo(
                                destPath,
                                1,
                                44100,
                                EditorSdk2Utils.getComputedDuration(copy),
                                true
                            )
                        )
                    }

                    // Error and cancel both release the task, refresh and resume playback without
                    // translating.
                    override fun onError(exportTask: ExportTask) {
                        exportTask.release()
                        postDelayedRefresh()
                        callerContext?.player?.resume()
                    }

                    override fun onCancelled(exportTask: ExportTask) {
                        exportTask.release()
                        postDelayedRefresh()
                        callerContext?.player?.resume()
                    }
                })

            managedExportTask?.run()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AudioTranslator.removeListener(translateListener)
        managedExportTask?.release()
    }
}
