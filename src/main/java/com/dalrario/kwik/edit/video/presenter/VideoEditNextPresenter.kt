/*
 * Drives the edit screen's next button. Binding styles and labels the button. A click first
 * records the edit into the project's photo meta and logs a next-step event, then either renders
 * the video locally or builds a publish request. Both paths take stickers from the sticker layout,
 * wait on its export latch off the main thread, and append non-effect stickers as animated
 * sub-assets to a reparsed copy of the editor project. The local path feeds clip post progress
 * into a loading dialog and returns the media to the calling activity. The publish path packs the
 * copy into intent params and opens the publish page for a result.
 */
package com.dalrario.kwik.edit.video.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.activity.callback.SimpleResultCallback
import com.app.main.plugin.api.publish.IntentExtras
import com.app.main.plugin.api.publish.PublishModule
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils as ResourcesUtil
import app.common.ui.ViewClickUtils
import app.config.DrawableBuilder
import app.core.AppDirs as KwaiDir
import app.edit.draft.SubAssetAnimator
import app.edit.event.FilterCacheClearEvent
import app.edit.event.LoadingStateEvent
import app.edit.filter.BasePresenter
import app.edit.presenter.host.EditContext
import app.edit.presenter.param.EditProject
import app.editor.RenderSessionIds
import app.editor.FilterChainListener
import app.editor.preview.EffectRegistry
import app.editor.preview.TrackedSubtitleFilter
import app.editor.post.ClipPostListener
import app.editor.post.ClipPostManager as ClipManager
import app.editor.post.ClipPostResult
import app.editor.post.ClipPostStatus
import app.editor.post.ClipPostTask
import com.kwai.video.clipkit.post.ClipUploadException as ClipException
import app.event.EventListener
import app.net.retrofit.GsonProvider
import app.log.StackTraceLogger
import app.media.util.EditorSdkManager
import app.media.util.MediaCropUtils
import app.media.util.MediaUtils
import app.media.util.UgcParamsFactory
import app.network.scheduler.RxSchedulers
import app.photo.meta.encodeToJson
import app.photo.meta.encodeToString
import app.photo.meta.toPhotoMeta
import app.publish.PublishManager
import app.sticker.editor.filter.SubtitleEffectUtils
import app.tab.AppContext
import app.ui.loading.LoadingTransformer
import app.util2.ObjectUtils
import app.search.model.Holder as ResultHolder
import app.util2.TouchFeedback
import app.util2.ViewUtils
import app.video.background.util.BackgroundUtils as BackgroundUtil
import com.google.protobuf.nano.MessageNano
import com.garrato.log.Edit
import com.garrato.log.Music
import com.garrato.log.PhotoMeta
import com.dalrario.kwik.edit.R
import com.dalrario.kwik.edit.video.VideoEditActivity
import com.dalrario.kwik.model.PickedMedia
import com.dalrario.kwik.module.impl.publish.PublishIntentParams
import com.dalrario.kwik.module.impl.publish.passthrough.PassThroughParams
import com.dalrario.kwik.module.impl.publish.passthrough.UselessResource
import sticker.model.BlankElement
import sticker.model.DateElement as Date
import sticker.model.StringValue as Emoji
import sticker.model.ImageElement as Image
import sticker.model.LocationElement as Location
import sticker.model.Sticker
import com.dalrario.kwik.sticker.model.Text
import sticker.model.Vote
import com.dalrario.kwik.sticker.widget.StickerLayout
import com.dalrario.kwik.util.ToastUtil
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import com.xyz.library.inject.module.ModuleManager
import edit.report.EditReporter
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.io.File
import java.util.concurrent.Callable

/**
 * Keeps only the two views as its own state. The project and caller context come from
 * BasePresenter as model and callerContext, and most methods return early when model is null.
 */
class VideoEditNextPresenter : BasePresenter() {

    /**
     * Set in onViewBound; onModelBound, the click handlers and buildStickerEffects all read it, so
     * view binding has to happen first or the lateinit access throws.
     */
    private lateinit var nextView: TextView
    private lateinit var stickerLayout: StickerLayout

    /**
     * Both lateinit fields are assigned here, and every later method depends on them being set.
     */
    override fun onViewBound() {
        super.onViewBound()
        nextView = findView(R.id.next_view) as TextView
        stickerLayout = findView(R.id.sticker_view) as StickerLayout
    }

    override fun onModelBound(model: EditProject, callerContext: EditContext) {
        super.onModelBound(model, callerContext)
        // A local copy is captured by the click lambda and the event listener below, so they keep
        // this TextView instance.
        val nextView = nextView
        // Solid purple background, built with sidePadding from the companion, which is 16 dp
        // converted to pixels.
        nextView.background = DrawableBuilder.solidColor(
            R.color.color_7547ff,
            sidePadding
        ).build()
        // The "comment" source changes both the label and the click path; the click re-reads the
        // source at click time rather than reusing this result.
        if (model.passThroughParams.source == "comment") {
            nextView.setText(R.string.finish)
        } else {
            nextView.setText(R.string.next)
        }
        nextView.visibility = View.VISIBLE
        // Order matters in the handler: reportEdit writes model.stickers and model.photoMeta, and
        // reportEditEvent then reads model.photoMeta, so the logged event carries the edit just
        // recorded.
        ViewClickUtils.setOnFilterClickListener(
            nextView
        ) {
            reportEdit()
            reportEditEvent()
            if (model.passThroughParams.source == "comment") {
                exportVideo()
            } else {
                onNextClick()
            }
        }
        TouchFeedback.applyBounce(nextView)
        // Each LoadingStateEvent on the caller's bus shows or hides the button with animation,
        // using the event's state and visible fields.
        callerContext.eventBus.register(object : EventListener<LoadingStateEvent>() {
            override fun onEvent(event: LoadingStateEvent) {
                ViewUtils.setVisibilityAnimated(nextView, event.state, event.visible)
            }
        })
    }

    // Renders the edited video with its stickers to a local file and hands it back to the caller.
    private fun exportVideo() {
        val model = model ?: return
        // The holder starts empty and is filled only when subscribe returns; CancelDisposer reads
        // it when the dialog is cancelled, so a cancel before that assignment disposes nothing.
        val disposableHolder = ResultHolder<Disposable>()
        val builder = LoadingTransformer.Builder()
        builder.setTitleRes(100)
        builder.setDimBackground(false)
        builder.setCancelListener(CancelDisposer(disposableHolder))
        // One session id is shared by the clip task and CleanupAction, which removes the task from
        // the clip manager in doFinally after completion, error or disposal.
        val effectTaskId = RenderSessionIds.sessionId()
        // collectStickers yields the sticker list plus a latch that finishes the sticker export
        // asynchronously; the latch is awaited later on the IO thread, not here.
        val result = stickerLayout.collectStickers()
        val stickers = result.first
        val exportLatch = result.second
        model.stickers = stickers
        disposableHolder.value = Observable.create(object : ObservableOnSubscribe<LoadingTransformer.ProgressEvent<ResultHolder<PickedMedia>>> {
            override fun subscribe(emitter: ObservableEmitter<LoadingTransformer.ProgressEvent<ResultHolder<PickedMedia>>>) {
                // Runs on the IO scheduler. The output is a new .mp4 in the export directory,
                // named by the current time in milliseconds.
                val outputFile = File(KwaiDir.getExportDir(), System.currentTimeMillis().toString() + ".mp4")
                // The editor SDK is initialised before the project is parsed or a post task is
                // started.
                EditorSdkManager.initEditorSdk()
                val project = EditorSdk2.VideoEditorProject.parseFrom(MessageNano.toByteArray(model.editorSdkProject))
                // Blocks this IO thread until the sticker layout finishes. A latch state of 1
                // throws StickerExportException with the layout's tips. Here that error reaches
                // LogErrorConsumer, so it is only logged and no toast is shown.
                exportLatch.await()
                if (exportLatch.state == 1) {
                    throw StickerLayout.StickerExportException(exportLatch.tips)
                }
                for (sticker in stickers) {
                    // Effect stickers and type-four stickers are not baked as sub-assets. Effect
                    // stickers are drawn by the filter chain from buildStickerEffects instead.
                    // This appends to a copy, not the model's own project.
                    if (!SubtitleEffectUtils.hasEffect(sticker) && !SubtitleEffectUtils.isTypeFour(sticker)) {
                        // appendToArray returns a new array that is assigned back; the model
                        // passed in is the presenter's property rather than the local captured
                        // above.
                        project.animatedSubAssets = ObjectUtils.appendToArray(project.animatedSubAssets, SubAssetAnimator.createAnimatedSubAsset(this@VideoEditNextPresenter.model, sticker, true))
                    }
                }
                // The task writes to outputFile and takes the copied project, not
                // model.editorSdkProject.
                val task = ClipPostTask(
                    effectTaskId,
                    outputFile.absolutePath,
                    project,
                    null,
                    1,
                    null,
                    0
                )
                // Effect stickers skipped by the loop above reach the render through this filter
                // chain, built from the layout's current stickers.
                task.setFilterChain(buildStickerEffects())
                ClipManager.getInstance().init(AppContext.context())
                // startPost only starts the work. The Observable stays open until ExportCallback
                // calls onComplete or onError on the emitter.
                ClipManager.getInstance().startPost(task, ExportCallback(emitter, outputFile))
            }
        }).doFinally(CleanupAction(effectTaskId)).compose(LoadingTransformer(builder)).subscribeOn(RxSchedulers.IoScheduler).observeOn(RxSchedulers.AppSchedulers).subscribe(object : Consumer<LoadingTransformer.ProgressEvent<ResultHolder<PickedMedia>>> {
            override fun accept(t: LoadingTransformer.ProgressEvent<ResultHolder<PickedMedia>>) {
                // Progress events carry an empty holder; only the status-3 event in ExportCallback
                // fills it, so only the final event returns a result.
                val media = t.value.value
                if (media != null) {
                    val activity = callerContext?.activity
                    if (activity != null) {
                        val result = Intent()
                        val medias = ArrayList<PickedMedia>()
                        medias.add(media)
                        // The result is a list holding the single rendered PickedMedia under the
                        // return-result extra.
                        result.putExtra("android.intent.extra.RETURN_RESULT", medias)
                        activity.setResult(Activity.RESULT_OK, result)
                        activity.finish()
                    }
                }
            }
        }, LogErrorConsumer)
    }

    /**
     * Finishes the edit activity with the returned data only when IntentExtras reports it as a
     * post result; any other OK result leaves the edit screen open.
     */
    private class ResultHandler(private val activity: VideoEditActivity) : SimpleResultCallback() {
        override fun onActivityResultOk(data: Intent?) {
            if (IntentExtras.isPostResult(data)) {
                activity.setResult(Activity.RESULT_OK, data)
                activity.finish()
            }
        }
    }

    @SuppressLint("CheckResult")
    private fun publish() {
        // Stops when the presenter is already destroyed, before any sticker collection or model
        // change.
        if (isDestroyed()) {
            return
        }

        val model = model ?: return
        // Same collection step as exportVideo; model.stickers is overwritten with the collected
        // list before the background work starts.
        val result = stickerLayout.collectStickers()
        val stickers = result.first
        val exportLatch = result.second
        model.stickers = stickers
        // The callable runs on the IO scheduler because of subscribeOn below, so the latch wait
        // does not block the UI.
        val action = Observable.fromCallable(object : Callable<PublishIntentParams> {
            override fun call(): PublishIntentParams {
                val project = EditorSdk2.VideoEditorProject.parseFrom(MessageNano.toByteArray(model.editorSdkProject))
                exportLatch.await()
                if (exportLatch.state == 1) {
                    throw StickerLayout.StickerExportException(exportLatch.tips)
                }
                // Reads model.stickers again, which is the list assigned just before the callable
                // was created unless something replaced it since.
                val stickers = model.stickers
                for (sticker in stickers) {
                    // Unlike exportVideo, type-seven stickers are also left out of the sub-assets;
                    // findStickerByFlag sends the first of them in category instead.
                    if (!SubtitleEffectUtils.hasEffect(sticker) && !SubtitleEffectUtils.isTypeFour(sticker) && !SubtitleEffectUtils.isTypeSeven(sticker)) {
                        project.animatedSubAssets = ObjectUtils.appendToArray(project.animatedSubAssets, SubAssetAnimator.createAnimatedSubAsset(model, sticker, true))
                    }
                }
                // The copy with the appended sub-assets is serialised; the model's own project
                // keeps no sub-assets from this loop.
                val editorSdkBytes = MessageNano.toByteArray(project)
                val intentParams = PublishIntentParams(editorSdkBytes)
                intentParams.position = editType
                intentParams.draftId = model.draftId
                intentParams.music = (model.editMusicInfo)?.music
                // These three fields carry JSON: type-four stickers, effect stickers, and the
                // first type-seven sticker. When no type-seven sticker exists, category is Gson's
                // encoding of null.
                intentParams.title = GsonProvider.GSON.toJson(filterPhotoStickers(stickers))
                intentParams.description = GsonProvider.GSON.toJson(filterTextStickers(stickers))
                intentParams.category = GsonProvider.GSON.toJson(findStickerByFlag(stickers))
                intentParams.clipResult = model.clipResult
                // coverPath receives the encoded photo meta string that reportEdit wrote into the
                // model.
                intentParams.coverPath = model.photoMeta
                intentParams.moveEffectInfo = (model.moveEditInfo)?.mMoveEffectInfo
                val passThroughParams = model.passThroughParams
                val dir = SubAssetAnimator.getStickerFile(model)
                // Mark the text sticker directory for cleanup once publishing is done.
                if (dir.exists() && !ObjectUtils.isEmpty3(dir.list())) {
                    // The list is created only when null. A missing directory, or one whose
                    // listing is empty or null, is never added.
                    if (passThroughParams.uselessResources == null) {
                        passThroughParams.uselessResources = ArrayList()
                    }
                    (passThroughParams.uselessResources as MutableList<UselessResource>?)?.add(UselessResource(dir.absolutePath))
                }
                intentParams.passThroughParams = passThroughParams
                // Mutates the same passThroughParams object already set on intentParams, so the
                // ugc changes travel with the intent.
                updateUgcParams(passThroughParams)
                return intentParams
            }
        }).subscribeOn(RxSchedulers.IoScheduler).observeOn(RxSchedulers.AppSchedulers).compose(LoadingTransformer())
        action.subscribe(object : Consumer<PublishIntentParams> {
            override fun accept(publishIntentParams: PublishIntentParams) {
                val activity = callerContext?.activity
                if (activity != null) {
                    val intent = ModuleManager.getModule(PublishModule::class.java).createPublishIntent(publishIntentParams)
                    // Starts the publish page with request code 17; ResultHandler decides whether
                    // the edit activity finishes when it returns.
                    activity.startResultActivity(intent, 17, ResultHandler(activity))
                }
            }
        }, ShowExportErrorConsumer)
    }

    // Edit type reported to the publish page: 1, 2 or 4 depending on the edited content.
    private val editType: Int
        get() {
            val model = model
            if (model != null) {
                // Checks run in order, for example: any move-effect points gives 1; no image paths
                // gives 1; one image with music gives 4; one image with no music or recordings and
                // only type-2 stickers without effects falls through to 2; two or more images give
                // 4.
                if (model.moveEditInfo.mMoveEffectInfo.mMoveEffectPoints != null && !model.moveEditInfo.mMoveEffectInfo.mMoveEffectPoints.isEmpty()) {
                    return 1
                }
                val images = model.imagePaths
                if (images == null || images.isEmpty()) {
                    return 1
                }
                if (model.imagePaths.size == 1) {
                    if (model.editMusicInfo != null) {
                        return 4
                    }
                    if (model.recordInfos != null && !model.recordInfos.isEmpty()) {
                        return 4
                    }
                    if (model.stickers != null && !model.stickers.isEmpty()) {
                        for (sticker in model.stickers) {
                            if (sticker.type == 1 || SubtitleEffectUtils.hasEffect(
                                    sticker
                                )
                            ) {
                                return 4
                            }
                        }
                    }
                } else {
                    return 4
                }
            }
            return 2
        }

    /**
     * Keeps type-four stickers in original order; null or empty input gives an empty list.
     */
    private fun filterPhotoStickers(list: List<Sticker<*>>?): List<Sticker<*>> {
        val photoStickers = ArrayList<Sticker<*>>()
        if (list != null && !list.isEmpty()) {
            for (sticker in list) {
                if (SubtitleEffectUtils.isTypeFour(sticker)) {
                    photoStickers.add(sticker)
                }
            }
        }
        return photoStickers
    }

    /**
     * Keeps stickers that carry a subtitle effect, in original order; null or empty input gives an
     * empty list.
     */
    private fun filterTextStickers(list: List<Sticker<*>>?): List<Sticker<*>> {
        val textStickers = ArrayList<Sticker<*>>()
        if (list != null && !list.isEmpty()) {
            for (sticker in list) {
                if (SubtitleEffectUtils.hasEffect(sticker)) {
                    textStickers.add(sticker)
                }
            }
        }
        return textStickers
    }

    /**
     * Returns only the first type-seven sticker, or null when there is none or the list is null or
     * empty.
     */
    private fun findStickerByFlag(list: List<Sticker<*>>?): Sticker<*>? {
        if (list != null && !list.isEmpty()) {
            for (sticker in list) {
                if (SubtitleEffectUtils.isTypeSeven(sticker)) {
                    return sticker
                }
            }
        }
        return null
    }

    /**
     * True when any one of these differs from its default: a customised background, music, a vote,
     * a voice changer type other than 0, move points, recordings or stickers. A missing model
     * counts as unedited.
     */
    private fun hasEditedContent(): Boolean {
        val model = model ?: return false
        return BackgroundUtil.isCustomized(model.backgroundProject) ||
                model.editMusicInfo != null ||
                model.voteInfo != null ||
                model.audioFilterInfo.audioChangerType != 0 ||
                !ObjectUtils.isEmpty3(model.moveEditInfo.mMoveEffectInfo.mMoveEffectPoints) ||
                !ObjectUtils.isEmpty3(model.recordInfos) ||
                !ObjectUtils.isEmpty3(model.stickers)
    }

    /**
     * Uses the layout's current stickers and the photo meta that reportEdit just wrote. The meta
     * is decoded and re-encoded as JSON, becoming null when absent or when decoding returns null.
     */
    private fun reportEditEvent() {
        val stickers = stickerLayout.getStickers()
        val activity = callerContext.activity
        val page = activity.buildPageEvent()
        // Each value is null when the model or any link in the chain is missing; the reporter
        // receives the nulls as they are.
        val musicId = model?.editMusicInfo?.music?.id
        val voiceType = model?.audioFilterInfo?.audioChangerType
        val filterId = model?.filter?.id
        val photoMetaString = model?.photoMeta?.let {
            val photoMeta = it.toPhotoMeta()
            if (photoMeta != null) photoMeta.encodeToJson() else null
        }
        EditReporter.logNextStep(
            page,
            stickers,
            musicId,
            voiceType,
            filterId,
            photoMetaString
        )
    }

    /**
     * Builds an Edit record from filter, music, sound and stickers and merges it into
     * model.photoMeta. It first overwrites model.stickers with the layout's current stickers.
     */
    private fun reportEdit() {
        try {
            val model = model ?: return

            model.stickers = stickerLayout.getStickers()
            val edit = Edit.newBuilder()

            // filter
            if (model.filter != null) {
                val filter = model.filter
                val editFilterConfig = Edit.EditFilterConfig.newBuilder()
                editFilterConfig.id = filter.id.toLong()
                editFilterConfig.name = filter.name
                // Intensity is scaled to thousandths and truncated, so 0.75 becomes 750.
                editFilterConfig.value = (filter.currIntensity * 1000).toLong()
                edit.addEditFilterConfig(editFilterConfig)
            }

            // music
            if (model.editMusicInfo != null && model.editMusicInfo.music != null) {

                val musicPost = model.editMusicInfo.music!!
                val music = Music.newBuilder()
                // A null music id is recorded as 0.
                music.setId(musicPost.id?.toLong() ?: 0L)
                music.setName(musicPost.name)
                music.setType(musicPost.type)
                // isClip is true when there is no clip info or the clip starts anywhere but 0; a
                // clip starting at 0 gives false.
                music.setIsClip(model.editMusicInfo.clipInfo == null || model.editMusicInfo.clipInfo!!.startTime != 0)
                music.setUrl(musicPost.url)
                music.setVolume(model.volumeInfo.musicVolume.toDouble())

                edit.editMusic = music.build()
            }

            // soundMusic
            val soundMusic = Edit.SoundMusic.newBuilder()
            // Sections counts the editor project's track assets.
            soundMusic.setSections(model.editorSdkProject.trackAssets.size)
            soundMusic.setVolume(model.volumeInfo.voiceVolume.toDouble())
            edit.soundMusic = soundMusic.build()

            // original sound
            edit.setHasOriginalSound(
                !model.editorSdkProject.trackAssets.isEmpty() &&
                        model.volumeInfo.voiceVolume > 0
            )

            // stickers
            for (i in model.stickers.indices) {
                val sticker = model.stickers[i]

                // range
                val range = Edit.StickerCommonInfo.Range.newBuilder()
                range.startTime = sticker.startTime
                // Duration is end minus start, for example 2000 and 5000 give 3000.
                range.duration = sticker.endTime - sticker.startTime

                // position
                val position = Edit.StickerCommonInfo.Position.newBuilder()
                // Center fractions are scaled to the parent size and truncated, so 0.5 of a 1080
                // width gives 540.
                position.centerX =
                    (sticker.centerX * sticker.parentWidth.toFloat()).toDouble().toLong()

                position.centerY =
                    (sticker.centerY * sticker.parentHeight.toFloat()).toDouble().toLong()

                position.width = sticker.width.toLong()
                position.height = sticker.height.toLong()

                // stickerCommonInfo
                val isAi = sticker.tag == "ai_sticker"
                val stickerCommonInfo = Edit.StickerCommonInfo.newBuilder()
                stickerCommonInfo.range = range.build()
                stickerCommonInfo.aiSticker = isAi
                stickerCommonInfo.position = position.build()
                val stickerCommonInfoLocal = stickerCommonInfo.build()

                // Ai
                if (isAi) {
                    val aiSticker = Edit.AiSticker.newBuilder()
                    // parseLongOrDefault turns a missing or non-numeric server id into -1.
                    aiSticker.id = parseLongOrDefault(sticker.serverId)
                    aiSticker.stickerCommon = stickerCommonInfoLocal
                    if (sticker.element is Text) {
                        val text = sticker.element as Text
                        // Text from an AI sticker is only attached when its element is Text; a
                        // null string becomes an empty string.
                        aiSticker.text = if (text.string == null) "" else text.string
                    }
                    edit.addAiSticker(aiSticker)
                }

                // element
                val element = sticker.element
                if (element is Text) {
                    val text = element
                    val textSticker = Edit.TextSticker.newBuilder()
                    textSticker.text = if (text.string == null) "" else text.string
                    textSticker.style = if (text.styleId == null) "" else text.styleId
                    textSticker.stickerCommon = stickerCommonInfoLocal
                    edit.addTextSticker(textSticker.build())
                } else if (element is Image) {
                    val imageSticker = element
                    val photoSticker = Edit.PhotoSticker.newBuilder()
                    photoSticker.stickerName = imageSticker.uri
                    photoSticker.stickerCommon = stickerCommonInfoLocal
                    photoSticker.stickerId = parseLongOrDefault(sticker.serverId)
                    edit.addPhotoSticker(photoSticker)
                } else if (element is BlankElement) {
                    val mosaic = Edit.Mosaic.newBuilder()
                    mosaic.stickerCommon = stickerCommonInfoLocal
                    // Unlike the other sticker kinds, a mosaic with no server id is recorded as 0
                    // rather than -1.
                    mosaic.id = if (sticker.serverId == null) 0L else parseLongOrDefault(sticker.serverId)
                    edit.addMosaic(mosaic.build())
                } else if (element is Vote) {
                    val voteElement = element
                    // Copies the sticker's position and timing into the vote element itself, so
                    // the element is changed, not only the report.
                    voteElement.centerX = sticker.centerX
                    voteElement.centerY = sticker.centerY
                    voteElement.startTime = sticker.startTime
                    voteElement.endTime = sticker.endTime

                    // optionStatEntityList
                    val optionStatEntityList: MutableList<Edit.OptionStatEntity> =
                        ArrayList()
                    val options = voteElement.options
                    if (options != null) {
                        for (voteOption in options) {
                            val optionStatEntity = Edit.OptionStatEntity.newBuilder()
                            optionStatEntity.option = voteOption.name
                            optionStatEntity.count = voteOption.count
                            optionStatEntityList.add(optionStatEntity.build())
                        }
                    }

                    // vote
                    val voteSticker = Edit.VoteSticker.newBuilder()
                    voteSticker.centerX = sticker.centerX
                    voteSticker.centerY = sticker.centerY
                    voteSticker.stickerId = parseLongOrDefault(sticker.serverId)
                    voteSticker.question = voteElement.question
                    voteSticker.startTime = voteElement.startTime
                    voteSticker.endTime = voteElement.endTime
                    voteSticker.addAllOptions(optionStatEntityList)
                    // setVoteSticker replaces any earlier value, so with several vote stickers
                    // only the last one in the list is kept.
                    edit.setVoteSticker(voteSticker.build())
                } else if (element is Emoji) {
                    val emojiElement = element
                    val emojiSticker = Edit.EmojiSticker.newBuilder()
                    // The emoji id stays a string; a null server id becomes an empty string
                    // instead of being parsed.
                    emojiSticker.id = if (sticker.serverId == null) "" else sticker.serverId!!
                    emojiSticker.text = if (emojiElement.string == null) "" else emojiElement.string
                    emojiSticker.stickerCommon = stickerCommonInfoLocal
                    edit.addEmojiSticker(emojiSticker.build())
                } else if (element is Date) {
                    val dateElement = element
                    val dateSticker = Edit.DateSticker.newBuilder()
                    dateSticker.id = parseLongOrDefault(sticker.serverId)
                    dateSticker.name = if (dateElement.date == null) "" else dateElement.date
                    dateSticker.stickerCommon = stickerCommonInfoLocal
                    edit.addDateSticker(dateSticker.build())
                } else if (element is Location) {
                    val locationElement = element
                    val locationSticker = Edit.LocationSticker.newBuilder()
                    locationSticker.id = parseLongOrDefault(sticker.serverId)
                    locationSticker.name =
                        if (locationElement.address == null) "" else locationElement.address

                    locationSticker.stickerCommon = stickerCommonInfoLocal
                    edit.addLocationSticker(locationSticker.build())
                }
            }

            // build
            val photoMetaBuilder: PhotoMeta.PhotoMetaBuilder =
                if (model.photoMeta != null) (model.photoMeta.toPhotoMeta() as PhotoMeta).toBuilder() else PhotoMeta.newBuilder()
            photoMetaBuilder.setEdit(edit)
            // The merged meta is encoded back into model.photoMeta, which reportEditEvent and
            // publish read afterwards.
            model.photoMeta = (photoMetaBuilder.build() as PhotoMeta).encodeToString()
        } catch (t: Throwable) {
            // Any failure is logged and swallowed, so the click handler still goes on to the event
            // report and the next step.
            t.printStackTrace()
            StackTraceLogger.logStackTrace(t)
        }
    }

    /**
     * For example "123" gives 123, while "abc" and null both give -1.
     */
    private fun parseLongOrDefault(`val`: String?): Long {
        return try {
            `val`?.toLong() ?: -1
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }
    }

    private fun onNextClick() {
        // Pending publish tasks block the next step; the toast depends on whether the publish
        // manager reports it is working.
        if (PublishManager.getInstance().hasTasks()) {
            if (PublishManager.getInstance().isWorking()) {
                ToastUtil.normal(ResourcesUtil.getString(R.string.file_uploading_fail))
            } else {
                ToastUtil.normal(ResourcesUtil.getString(R.string.file_uploading))
            }
            return
        }
        // A re-edit source must change at least one item checked by hasEditedContent before it may
        // publish again.
        if (isReeditSource && !hasEditedContent()) {
            ToastUtil.normal(R.string.re_edit_tip)
            return
        }
        val callerContext = callerContext
        // The filter cache clear event is posted to the caller's bus before publishing begins.
        callerContext?.eventBus?.post(FilterCacheClearEvent())
        publish()
    }

    /**
     * Disposes whatever subscription the holder holds when the loading dialog is cancelled; an
     * empty holder does nothing.
     */
    class CancelDisposer(
        private val holder: ResultHolder<Disposable>
    ) : DialogInterface.OnCancelListener {
        override fun onCancel(dialog: DialogInterface) {
            holder.value?.dispose()
        }
    }

    /**
     * Removes the clip post task with this id from the clip manager; used as doFinally so it runs
     * on every end of the export chain.
     */
    class CleanupAction(
        private val taskId: String
    ) : Action {
        override fun run() {
            ClipManager.getInstance().remove(taskId)
        }
    }

    /**
     * Turns clip post callbacks into loading events on the emitter, writing the finished file's
     * media into the shared result holder.
     */
    class ExportCallback(
        private val emitter: ObservableEmitter<LoadingTransformer.ProgressEvent<ResultHolder<PickedMedia>>>,
        private val file: File
    ) : ClipPostListener {

        /**
         * One event instance is reused for every emission, with its progress field changed in
         * place each time.
         */
        private val result = LoadingTransformer.ProgressEvent<ResultHolder<PickedMedia>>(ResultHolder())

        override fun onStart(taskId: String) {
        }

        override fun onProgress(taskId: String, progress: Double, speed: Double, time: Double) {
            // Progress arrives as a fraction and is sent as a whole percent, so 0.37 becomes 37.
            result.progress = (progress * 100).toInt()
            emitter.onNext(result)
        }

        override fun onStatusChanged(
            taskId: String,
            status: ClipPostStatus?,
            result: ClipPostResult?,
            error: ClipException?
        ) {
            // Only status codes 3 and 4 end the stream: 3 emits the filled result and completes, 4
            // signals an error, and any other code, or a null status, is ignored.
            when (status?.code) {
                3 -> {
                    this.result.progress = 100
                    val media = PickedMedia()
                    media.path = file.absolutePath
                    media.isVideo = true
                    // Duration is read from the rendered file itself, and the default crop info is
                    // derived from the media once its path and duration are set.
                    media.duration = MediaUtils.getVideoDurationMs(file.absolutePath)
                    media.cropInfo = MediaCropUtils.getDefaultCropInfo(media)
                    this.result.value?.value = media
                    emitter.onNext(this.result)
                    emitter.onComplete()
                }
                4 -> {
                    emitter.onError(Exception("encode failed: $status"))
                }
                else -> {
                }
            }
        }
    }

    /**
     * Only logs the error; the user sees no message.
     */
    object LogErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            StackTraceLogger.logStackTrace(throwable)
        }
    }

    /**
     * Logs the error, then shows the layout's tips for a sticker export failure, or the generic
     * build error text when the tips are empty or the error is of another kind.
     */
    object ShowExportErrorConsumer : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            StackTraceLogger.logStackTrace(throwable)
            if (throwable is StickerLayout.StickerExportException) {
                var msg: CharSequence = throwable.tips
                if (msg.isEmpty()) {
                    msg = ResourcesUtil.getString(R.string.movie_build_err)
                }
                ToastUtil.error(msg)
            } else {
                ToastUtil.error(R.string.movie_build_err)
            }
        }
    }

    /**
     * Public so the export work can attach it to the clip task. Each sticker updates the effect
     * registry and the tracked subtitle filter at the project's computed width. The registry is
     * added to the chain before the subtitle filter.
     */
    fun buildStickerEffects(): FilterChainListener {
        val filterChain = FilterChainListener()
        val project = model?.editorSdkProject
        val w = EditorSdk2Utils.getComputedWidth(project)
        val stickers: List<Sticker<*>?> = stickerLayout.getStickers()
        val trackedSubtitleFilter = TrackedSubtitleFilter(getContext())
        val registry = EffectRegistry()
        for (i in stickers.indices) {
            val sticker = stickers[i]
            SubtitleEffectUtils.updateRegisteredEffect(registry, sticker)
            SubtitleEffectUtils.addOrUpdateSubtitle(trackedSubtitleFilter, w, sticker, true)
        }
        // The subtitle filter loads its resources from the subtitle effect directory, set after
        // all stickers are added.
        trackedSubtitleFilter.setResourceDir(KwaiDir.getSubtitleEffectDir().absolutePath)
        filterChain.addFilter(registry)
        filterChain.addFilter(trackedSubtitleFilter)
        return filterChain
    }

    /**
     * Sets ugcParams from the music type when music is present: type 6 gets default params, type 3
     * keeps the existing value, and anything else, null included, clears it. Without music,
     * recordings give default params; otherwise ugcParams is cleared. A null params or model
     * leaves everything unchanged.
     */
    private fun updateUgcParams(params: PassThroughParams?) {
        if (params == null) {
            return
        }
        val model = model ?: return
        val ugcParams = params.ugcParams
        if (model.editMusicInfo != null) {
            val music = model.editMusicInfo.music
            val musicType = music?.type
            if (musicType != null && musicType == 6) {
                params.ugcParams = UgcParamsFactory.createDefaultParams()
            } else if (musicType != null && musicType == 3) {
                params.ugcParams = ugcParams
            } else {
                params.ugcParams = null
            }
            return
        }
        if (model.recordInfos != null && !model.recordInfos.isEmpty()) {
            params.ugcParams = UgcParamsFactory.createDefaultParams()
            return
        }
        params.ugcParams = null
    }

    companion object {
        /**
         * Computed once when the companion is first used and shared by every instance.
         */
        private val sidePadding = DensityUtils.dpToPx(16f)
    }
}
