/*
 * Drives the post button of the publish page. On tap it refreshes the draft's photo meta, runs
 * local checks and a server sensitive-text check, sends the user to login if needed, and then
 * hands a publish request to PublishManager before finishing the activity with RESULT_OK and a
 * "post" return extra. When the user is logged in at bind time, an encode task is started early
 * with no cover; submitting then copies the model's current caption, tags and flags into that
 * running task and attaches a cover path. Otherwise a new upload task is started with the cover
 * already made. publishId ties every step to one PublishManager task, and shouldCancelOnDestroy
 * lets that task outlive the page only after a submission succeeded.
 */
package com.dalrario.kwik.publish.presenter

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import com.facebook.datasource.BaseDataSubscriber
import com.facebook.datasource.DataSource
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.garrato.log.Common
import com.garrato.log.PhotoMeta
import com.garrato.log.Publish
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.publish.R
import com.dalrario.kwik.publish.presenter.widget.AtUserEditText
import com.dalrario.kwik.util.ToastUtil
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.xyz.library.inject.module.ModuleManager
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.wysaid.nativePort.CGEMoveEffectWrapper
import app.json.toJson
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import app.common.ui.NetworkUtils as IpUtils
import app.common.ui.MainHandler
import app.common.ui.ResourceUtils
import app.common.ui.ViewClickUtils
import app.core.AppDirs
import app.core.ConfigModuleManager
import app.core.DeviceInfo
import app.core.PublishPreferenceHelper
import app.tab.AppContext
import app.page.BackPressListener
import app.page.ThemedPageActivity
import app.log.StackTraceLogger
import app.activity.callback.SimpleResultCallback
import app.config2.TestConfig
import app.editor.preview.EffectRegistry
import app.editor.preview.TrackedSubtitleFilter
import app.core.presenter.event.EventListener
import app.feed.model.PublishStartedEvent
import app.photo.meta.encodeToJson
import app.photo.meta.encodeToString
import app.photo.meta.toPhotoMeta
import com.app.main.plugin.api.measurement.MeasurementHost
import com.app.main.plugin.api.login.LoginModule
import app.share.platform3.ShareLauncher
import app.publish.PostStatusLogger
import app.publish.PublishManager
import app.publish.PublishTask
import app.publish.PublishRequest
import app.publish.PublishTaskUtil
import g.m.d.y1.api.PublishApi
import app.upload.task2.PublishParams
import app.model.values.ReservedTypeTwo
import publish.tracking.PublishTracker
import app.publish.atuser.BasePublishPresenter
import app.publish.atuser.params.PublishCallerContext
import app.publish.atuser.empty.DraftSavedEvent
import app.publish.draft.DraftInfo
import app.publish.upload.UploadRequest
import app.publish.upload.WifiRetryUploadManager
import app.edit.draft2.FileCopier
import app.edit.draft2.ProjectTracks
import app.edit.draft2.PublishVisibility
import app.edit.draft2.StickerRenderer
import app.sticker.editor.filter.SubtitleEffectUtils
import app.media.util.FileNameHelper
import app.ui.loading.LoadingTransformer
import app.network.scheduler.RxSchedulers
import app.util2.BitmapUtils
import app.util2.NetworkUtils
import app.util2.ThreadPools
import app.editor.FilterChainListener
import app.editor.MoveEffectFilter
import java.io.File
import java.util.concurrent.CountDownLatch

class PublishPostPresenter : BasePublishPresenter() {
    companion object {
        /**
         * Corner radius of the post button background, 22 dp converted to pixels once when the
         * companion object is initialised.
         */
        val CORNER_RADIUS = DensityUtils.dpToPx(22f)
    }

    /**
     * Id returned by PublishManager.startEncode or startUpload; it stays 0 until one of them has
     * run, and every remove, isRunning and listener call on this page uses it.
     */
    private var publishId = 0L
    private lateinit var mPostLayout: ViewGroup
    private lateinit var mContentView: AtUserEditText
    /**
     * Time the current sensitive check started. It is set again after a successful login and is
     * copied into the task's encodeTask.sentBytes.
     */
    private var checkStartTime = 0L
    /**
     * Cleared only once a submission succeeds, so that closing the page then keeps the task that
     * was handed off.
     */
    private var shouldCancelOnDestroy = true

    override fun onViewAttached() {
        super.onViewAttached()
        mPostLayout = findViewById(R.id.post_layout) as ViewGroup
        mContentView = findViewById(R.id.content_view) as AtUserEditText
    }

    override fun onDestroy() {
        super.onDestroy()
        // Without a successful submit, the early encode task or a half-started upload is dropped
        // when the page goes away.
        if (shouldCancelOnDestroy) {
            PublishManager.getInstance().remove(publishId)
        }
    }

    /**
     * Emits the cover path once the cover has been loaded into Fresco's cache. For encodeMediaType
     * 2 the model's photosCoverPath is reused. Otherwise the stickers are rendered at
     * coverProgress (0 when unset) and saved as a JPEG at quality 85.
     */
    private fun createCoverPathObservable(): Observable<String> {
        return Observable.fromCallable {
            val coverPath = if (getModel()!!.encodeMediaType == 2) {
                getModel()!!.photosCoverPath!!
            } else {
                val stickers = StickerRenderer.renderStickers(
                    getCallerContext()?.thumbnailGenerator, getModel()?.coverProgress ?: 0f, getModel()?.coverStickers)
                // The thumbnail generator is released right after rendering the single cover
                // frame.
                getCallerContext()?.thumbnailGenerator?.release()
                // The file is named by the current time in milliseconds, for example
                // 1700000000000.jpeg in the files directory.
                val coverFile = File(AppDirs.getFilesDir2(), "${System.currentTimeMillis()}.jpeg")
                BitmapUtils.saveBitmap(stickers, coverFile.absolutePath, 85)
                coverFile.absolutePath
            }

            // Wait until the cover has been prefetched into the bitmap cache
            val countDownLatch = CountDownLatch(1)
            val imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.fromFile(File(coverPath))).build()
            Fresco.getImagePipeline().prefetchToBitmapCache(imageRequest, null)
                .subscribe(CoverLoadLatchSubscriber(countDownLatch), ThreadPools.ioExecutor)
            // Blocks the thread running the callable until CoverLoadLatchSubscriber counts down,
            // so the stream emits only after the prefetch has finished or failed.
            countDownLatch.await()
            coverPath
        }
    }

    /**
     * Called with the default empty cover path by registerPublishTask, and with a real path by
     * publishWithCoverPath. The cover path is also passed on as the export config's description.
     */
    private fun createPublishRequest(coverFilePath: String = ""): PublishRequest {
        val model = getModel()!!
        val publishParams = buildExportConfig(coverFilePath)
        // buildExportConfig returns null only when model.filePath is set, and in that case
        // filePath is used directly. Otherwise the new draft file path stored as the params title
        // becomes the upload file path.
        val title = if (TextUtils.isEmpty(model.filePath)) publishParams!!.title else model.filePath
        val content = model.title ?: ""
        val publishRequest = UploadRequest().apply {
            mCaption = content
            mTagListJson = (model.hashTags ?: listOf()).toJson()
            mFilePath = title
            mCoverFilePath = coverFilePath
            mSaveAlbum = model.isSaveAlbum
            // The upload flag is inverted: allowing comments sends 0 and disallowing sends 1.
            mAllowComment = if (model.isAllowComments) 0 else 1
            mStatus = model.status
            photoMeta = model.encodedPhotoMeta
            draftId = model.draftId
            // Link name and URL are sent only for selectLinkType 1; getProductIds returns nothing
            // in that same case, so link and products are never sent together.
            if (model.selectLinkType == 1) {
                linkName = model.linkName
                link = model.link
            }
        }
        return PublishRequest(model.passThroughParams.sessionId, publishParams, publishRequest)
    }

    /**
     * Returns an empty list when there is no model or when a link was chosen. Otherwise each
     * productId is converted with toLong().
     */
    private fun getProductIds(): List<Long> {
        val ret = ArrayList<Long>()
        val model = getModel() ?: return ret
        if (model.selectLinkType == 1) return ret
        model.productIds?.forEach { productId -> ret.add(productId.toLong()) }
        return ret
    }

    /**
     * Starts encoding as soon as the presenter binds for a logged-in user, before the user taps
     * post; the cover and the final caption are filled in later by updatePublishInfo.
     */
    private fun registerPublishTask() {
        val publishRequest = createPublishRequest()
        publishId = PublishManager.getInstance().startEncode(publishRequest)
    }

    /**
     * Returns true only when the early encode task is still running. In that case the task's
     * source is overwritten with the model's current values, since the user may have edited them
     * after binding. Returns false otherwise, so submitPost starts a fresh upload instead.
     */
    private fun updatePublishInfo(): Boolean {
        if (PublishManager.getInstance().isRunning(publishId)) {
            val publishTask = PublishManager.getInstance().getTask(publishId)
            publishTask.encodeTask.sentBytes = checkStartTime
            val model = getModel()!!
            val title = model.title ?: ""
            with(publishTask.encodeTask.source) {
                mCaption = title
                mTagListJson = (model.hashTags ?: listOf()).toJson()
                mSaveAlbum = model.isSaveAlbum
                mAllowComment = if (model.isAllowComments) 0 else 1
                mStatus = model.status
                photoMeta = model.encodedPhotoMeta
                draftId = model.draftId
                if (model.selectLinkType == 1) {
                    linkName = model.linkName
                    link = model.link
                }
            }
            // There is no subscribeOn, so the cover callable, including its latch wait, runs
            // during subscribe() on the calling thread before true is returned.
            createCoverPathObservable().map { coverPath ->
                submitPublish(PublishManager.getInstance().updateCoverPath(publishId, coverPath))
            }.subscribe()
            return true
        }
        return false
    }

    /**
     * Shared final step for both the updated early task and a new upload task; publishId must
     * already name that task.
     */
    private fun submitPublish(requestTask: PublishRequest) {
        val picPaths = requestTask.encodeTask.tags
        // encodeTask.tags holds the picture paths set through setTags in buildExportConfig. They
        // are copied under a folder named after publishId only when saving to the album is on.
        if (requestTask.uploadSource.mSaveAlbum && !picPaths.isNullOrEmpty()) {
            FileCopier.copyFilesToCache(picPaths, publishId.toString())
        }
        val lastSharePlatformName = PublishPreferenceHelper.getLastSharePlatformName()
        // The share tracking listener is registered only when a last share platform name is
        // stored.
        if (!lastSharePlatformName.isNullOrEmpty()) {
            PublishManager.getInstance().addListener(PublishStatusListener(publishId, getPlatformViewId(PublishPreferenceHelper.getLastSharePlatformName())))
        }
        PublishManager.getInstance().clearResources(publishId, getModel()!!.passThroughParams.uselessResources)
        WifiRetryUploadManager.getInstance().addRequest(requestTask.uploadSource, publishId)
        // The event is sticky, so a subscriber that registers later still receives the most recent
        // publish start.
        EventBus.getDefault().postSticky(PublishStartedEvent())
    }

    /**
     * Path for when no early encode task is running: it starts an upload task that already carries
     * the cover, then submits it.
     */
    private fun publishWithCoverPath(coverFilePath: String) {
        val requestTask = createPublishRequest(coverFilePath)
        publishId = PublishManager.getInstance().startUpload(requestTask)
        PublishManager.getInstance().getTask(publishId).encodeTask.sentBytes = checkStartTime
        submitPublish(requestTask)
    }

    @SuppressLint("CheckResult")
    private fun submitPost() {
        // Only when the early task was updated does the activity finish straight away. The other
        // path finishes only after the cover and the upload start succeed.
        if (updatePublishInfo()) {
            shouldCancelOnDestroy = false
            getCallerContext()!!.activity.setResult(Activity.RESULT_OK,
                Intent().putExtra("android.intent.extra.RETURN_RESULT", "post"))
            getCallerContext()!!.activity.finish()
        } else {
            // Cover creation and the start of the upload run on the IO scheduler behind a loading
            // indicator. The activity is finished on the app scheduler only on success, and any
            // error shows the movie build error toast instead.
            createCoverPathObservable()
                .map { coverPath ->
                    publishWithCoverPath(coverPath)
                }
                .compose(LoadingTransformer<Unit>())
                .subscribeOn(RxSchedulers.IoScheduler)
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe({
                    shouldCancelOnDestroy = false
                    getCallerContext()!!.activity.setResult(Activity.RESULT_OK,
                        Intent().putExtra("android.intent.extra.RETURN_RESULT", "post"))
                    getCallerContext()!!.activity.finish()
                }, ErrorToastConsumer)
        }
    }

    @SuppressLint("CheckResult")
    private fun checkSensitiveText(text: String?) {
        // Marks the start of the check; the elapsed time is logged when the text matches.
        checkStartTime = System.currentTimeMillis()
        PublishApi.service.sensitiveCheck(text)
            .map { result ->
                if (result.isMatch) {
                    ToastUtil.normal(result.message)
                    PostStatusLogger.logPostStatus(getModel()!!.passThroughParams.sessionId, System.currentTimeMillis() - checkStartTime, result.message, "first", 8)
                } else if (!Me.getInstance().isLoggedIn()) {
                    // A logged-out user is sent to login with request code 33. The post continues
                    // only if the result is OK and the user is then logged in; checkStartTime is
                    // reset at that point.
                    val loginIntent = ModuleManager.getModule(LoginModule::class.java).createLoginIntent("CLICK_POST", ResourceUtils.getString(R.string.post_to_login))
                    getCallerContext()?.activity?.startResultActivity(loginIntent, 33, object : SimpleResultCallback() {
                        override fun onActivityResultOk(data: Intent?) {
                            if (Me.getInstance().isLoggedIn()) {
                                EventBus.getDefault().post(ReservedTypeTwo())
                                checkStartTime = System.currentTimeMillis()
                                submitPost()
                            }
                        }
                    })
                } else {
                    // The text passed and the user is logged in, so the post goes ahead right
                    // away.
                    submitPost()
                }
            }
            .doOnError(ErrorPrintConsumer)
            .observeOn(RxSchedulers.AppSchedulers)
            .subscribe()
    }

    /**
     * Rebuilds the photo meta from the model's current state, or returns null when there is no
     * model. The result replaces the Common and Publish parts of any meta already encoded on the
     * model.
     */
    private fun buildPhotoMeta(): PhotoMeta? {
        val model = getModel() ?: return null
        val location = ModuleManager.getModule(MeasurementHost::class.java).measurement
        val fromPage = model.passThroughParams.source
        val photoMethod = model.passThroughParams.subSource ?: ""
        // A draft is reported as "draft", and anything else by its pass-through source. The result
        // becomes fromPage, for example "previewdraft".
        val draftSource = if (model.draftId.isNullOrEmpty()) fromPage else "draft"
        val config = ConfigModuleManager.getBuildConfig()
        // Keeps the first two parts of the version name, so "3.12.5" becomes "3.12".
        val clientVersion = config.versionName.split(".").take(2).joinToString(".")
        val common = Common.newBuilder()
            .setUid(Me.getInstance().userId.toLong())
            .setClientId(1)
            .setClientVersion(clientVersion)
            .setAppVersion(ConfigModuleManager.getBuildConfig().versionName)
            .setNet(NetworkUtils.getNetworkTypeName())
            .setChannel(DeviceInfo.getChannel())
            .setIp(IpUtils.getIpAddress(true))
            .setModel(Build.MODEL)
            .setTime(System.currentTimeMillis())
            .setDid(DeviceInfo.getDeviceId())
            .setLatitude(location?.formatWidth() ?: "0")
            .setLongitude(location?.formatHeight() ?: "0")
            .setUuid(model.passThroughParams.sessionId)
            .build()
        val publish = Publish.newBuilder()
            .setTitle(model.title)
            .addAllTagIds(model.hashTagIds ?: ArrayList())
            .addAllTagNames(PublishTracker.toTagNames(model.hashTags))
            .addAllFriendUserIds(model.userIds ?: ArrayList())
            .setSaveLocal(model.isSaveAlbum)
            .setAllowDute(model.isAllowDuet)
            .setAllowComment(model.isAllowComments)
            .setAllowDownload(model.isAllowDownload)
            .setLocationId(model.locationInfo?.id?.toLong() ?: 0L)
            .setContentCategoryId(model.categoryInfo?.id ?: -1L)
            .setPrivacyStatus(PublishVisibility.getLabel(model.status))
            .setFromPage("preview$draftSource")
            .setPhotoMethod(photoMethod)
            .addAllProductIds(getProductIds())
            .setLink(Publish.Link.newBuilder().setUrl(model.link ?: "")
            .setName(model.linkName ?: "").build())
            .build()
        // A missing encoded meta is parsed from an empty string, so the builder still gets a base
        // object to override.
        return (model.encodedPhotoMeta ?: "").toPhotoMeta().toBuilder()
            .setCommon(common)
            .setPublish(publish)
            .build()
    }

    /**
     * Returns null when the model already has a file path, since nothing needs exporting.
     * Otherwise it gathers the editor project, pictures and a filter chain of move, mosaic and
     * subtitle effects into PublishParams.
     */
    private fun buildExportConfig(description: String): PublishParams? {
        val model = getModel()!!
        val filePath = model.filePath
        if (!filePath.isNullOrEmpty()) {
            return null
        }

        // Gets a unique file name in the files directory: .jpg for encodeMediaType 2, .mp4
        // otherwise.
        val draftFile =
            File(FileNameHelper.createUniqueFilePath(AppDirs.getFilesDir2(), "",
                if (model.encodeMediaType == 2) ".jpg" else ".mp4", 100))

        val moveFilter = FilterChainListener()
        // A move filter is added only when there are move points; each point keeps its from and to
        // coordinates and is sized to the project's computed width and height.
        model.moveEffectInfo?.mMoveEffectPoints.also {
            if (!it.isNullOrEmpty()) {
                val effectPoints = model.moveEffectInfo?.mMoveEffectPoints ?: listOf()
                val points = ArrayList<CGEMoveEffectWrapper.Point>(effectPoints.size)
                effectPoints.forEach { point ->
                    points.add(CGEMoveEffectWrapper.Point(point.mFromX, point.mFromY, point.mToX, point.mToY))
                }
                moveFilter.addFilter(MoveEffectFilter(MoveEffectFilter.MoveEffectConfig().apply {
                    debug = TestConfig.isMoveMesh()
                    width = EditorSdk2Utils.getComputedWidth(model.editorSdkProject)
                    height = EditorSdk2Utils.getComputedHeight(model.editorSdkProject)
                    movePoints = points
                    frameTime = model.moveEffectInfo.mMoveFrameTime
                }))
            }
        }
        // All mosaic stickers are registered on one EffectRegistry, which is added only when the
        // list is non-empty.
        model.mosaicStickers.also {
            if (!it.isNullOrEmpty()) {
                moveFilter.addFilter(EffectRegistry().apply {
                    model.mosaicStickers?.forEach { stick ->
                        SubtitleEffectUtils.updateRegisteredEffect(this, stick)
                    }
                })
            }
        }

        // Text stickers share one subtitle filter laid out against the project's computed width,
        // with its resources loaded from the subtitle effect directory.
        model.textEffectStickers.also {
            if (!it.isNullOrEmpty()) {
                val viewWidth = EditorSdk2Utils.getComputedWidth(model.editorSdkProject)
                val subtitleFilter = TrackedSubtitleFilter(viewContext)
                model.textEffectStickers.forEach { stick ->
                    SubtitleEffectUtils.addOrUpdateSubtitle(subtitleFilter, viewWidth, stick, true)
                }
                subtitleFilter.setResourceDir(AppDirs.getSubtitleEffectDir().absolutePath)
                moveFilter.addFilter(subtitleFilter)
            }
        }


        return PublishParams.PublishParamsBuilder().apply {
            setPassThroughParams(model.passThroughParams)
            setTitle(draftFile.absolutePath)
            // Receives the cover path passed to createPublishRequest; it is empty for the early
            // encode task.
            setDescription(description)
            setTags((model.picItems ?: listOf()).map { picItem -> picItem.path })
            setEditorProject(model.editorSdkProject)
            setExtraInfo(moveFilter)
            // setHeight receives encodeMediaType and setWidth receives the track asset count, and
            // these values are read as they are.
            setHeight(model.encodeMediaType)
            setWidth(ProjectTracks.countTrackAssets(getModel()))
        }.build()
    }

    override fun onBind(model: DraftInfo, callerContext: PublishCallerContext) {
        super.onBind(model, callerContext)
        mPostLayout.background = DrawableBuilder.roundRect(R.color.color_7547ff, CORNER_RADIUS).build()
        mPostLayout.visibility = View.VISIBLE
        // The click listener is wrapped by ViewClickUtils filtering. The photo meta is rebuilt and
        // stored on the model on every tap, before any check, so tracking and the request both use
        // the latest edits.
        ViewClickUtils.setOnFilterClickListener(mPostLayout) {
            val photoMeta = buildPhotoMeta()
            model.encodedPhotoMeta = photoMeta?.encodeToString()
            PublishTracker.trackVideoPost(callerContext.activity.buildPageEvent(), model,
                photoMeta?.encodeToJson())
            PostStatusLogger.logPostStatus(model.passThroughParams.sessionId, 0L, "", "first", 1)
            // Six or more hashtags are rejected; five pass.
            if (mContentView.hashTagCount > 5) {
                ToastUtil.normal(ResourceUtils.getString(R.string.publish_err_max_hashtag_count))
            } else if (!NetworkUtils.isConnected()) {
                ToastUtil.error(R.string.network_failed_tip)
            } else if (PublishManager.getInstance().isPublishing(publishId)) {
                if (PublishManager.getInstance().isWorking()) {
                    ToastUtil.normal(ResourceUtils.getString(R.string.file_uploading_fail))
                } else {
                    ToastUtil.normal(ResourceUtils.getString(R.string.file_uploading))
                }
            } else {
                // Every other case goes on to the server check, which leads to submitPost.
                checkSensitiveText(model.title)
            }
        }

        // Backing out removes the task, and returning false leaves the back press to other
        // handlers.
        getCallerContext()!!.activity.addPageObserver(object : BackPressListener {
            override fun onBackPressed(): Boolean {
                PublishManager.getInstance().remove(publishId)
                return false
            }
        })

        // Saving a draft also drops the task, so it is not published as well.
        getCallerContext()!!.eventListener.register(object : EventListener<DraftSavedEvent>() {
            override fun onEvent(publishSaveDraftEvent: DraftSavedEvent) {
                PublishManager.getInstance().remove(publishId)
            }
        })

        // Logged-out users get no early task; their post is started from scratch after login.
        if (Me.getInstance().isLoggedIn()) {
            registerPublishTask()
        }
    }

    /**
     * Removes itself once its post went out or its task is removed. Tracking runs 3000 ms after the
     * post went out, and is skipped when there is no top page.
     */
    private class PublishStatusListener constructor(private val publishId: Long, private val sourceId: Int) : PublishManager.PublishListener {

        @SuppressLint("CheckResult")
        override fun onUploadStart(publishInfo: PublishTask) {
            // Events for other tasks are ignored. The listener is removed before the delayed
            // tracking is posted, so it tracks once.
            if (publishInfo.taskId == publishId) {
                PublishManager.getInstance().removeListener(this)
                MainHandler.mainHandler.postDelayed({
                    val topPage: ThemedPageActivity? = AppContext.getTopPage()
                    if (topPage != null) {
                        ShareLauncher.getTracker(topPage, PublishTaskUtil.getFeed(publishInfo), 6)
                            .track(sourceId,  13, null )
                    }
                }, 3000)
            }
        }

        override fun onTaskRemoved(publishInfo: PublishTask) {
            if (publishInfo.taskId == publishId) {
                PublishManager.getInstance().removeListener(this)
            }
        }
    }

    /**
     * Counts down on a result and on a failure alike, so the cover path is emitted even when the
     * prefetch fails.
     */
    private class CoverLoadLatchSubscriber(private val countDownLatch: CountDownLatch) : BaseDataSubscriber<Void>() {

        override fun onNewResultImpl(dataSource: DataSource<Void>) {
            countDownLatch.countDown()
        }

        override fun onFailureImpl(dataSource: DataSource<Void>) {
            countDownLatch.countDown()
        }
    }

    /**
     * Only prints the error of the sensitive check stream; the user sees no message.
     */
    object ErrorPrintConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Logs the stack trace and shows the movie build error toast when cover creation or starting
     * the upload fails in submitPost.
     */
    object ErrorToastConsumer : Consumer<Throwable> {
        override fun accept(t: Throwable) {
            StackTraceLogger.logStackTrace(t)
            ToastUtil.error(R.string.movie_build_err)
        }
    }
}
