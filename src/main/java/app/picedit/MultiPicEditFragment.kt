/*
 * Shows the multi-picture editor: when its activity is created it either builds a new draft from
 * ImageParams or loads a saved draft by id, fills it in on the IO scheduler, then validates it and
 * binds it to the presenter group on the app scheduler. PicEditState carries the activity,
 * fragment, event bus, image params and preview manager that the presenters share. Presenters
 * attach to the view in onCreateView and are destroyed in onDestroyView, and the draft stream is
 * ended at the same DESTROY_VIEW event. Errors from loading, filling or validating the draft all
 * end in ErrorHandler.
 */
package app.picedit

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.log.StackTraceLogger
import app.fragment.BaseFragment
import app.editor.preview.PreviewManager
import app.core.presenter.event.EventBus
import app.filter.FilterManager
import app.photo.meta.encodeToString
import app.photo.meta.toPhotoMeta
import app.draft.io.DraftProjectUtils
import app.draft.model.DraftProject
import app.picedit.presenter.MultiPicEditPresenterGroup
import app.picedit.state.PicEditCache
import app.picedit.state.PicEditState
import app.network.scheduler.RxSchedulers
import app.util2.BitmapUtils
import app.util2.ObjectUtils
import com.garrato.log.Import
import com.garrato.log.PhotoMeta
import com.garrato.log.VideoInfo
import com.dalrario.kwik.model.AudioFilterInfo
import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams
import com.dalrario.kwik.module.impl.edit.params.ImageParams
import com.dalrario.kwik.picedit.MultiPicEditActivity
import com.dalrario.kwik.picedit.R
import com.dalrario.kwik.util.ToastUtil
import com.trello.rxlifecycle2.android.FragmentEvent
import io.reactivex.Observable
import io.reactivex.functions.Consumer
import java.io.File

class MultiPicEditFragment : BaseFragment() {

    /**
     * Serves as the subscriber's error path, so the exceptions thrown during validation below end
     * here as well; it logs the error, shows a preview-failure toast and finishes the activity
     * unless it is already finishing.
     */
    class ErrorHandler(private val activity: MultiPicEditActivity) : Consumer<Throwable> {
        override fun accept(throwable: Throwable) {
            throwable.printStackTrace()
            StackTraceLogger.logStackTrace(throwable)
            ToastUtil.error(R.string.fail_to_preview_img)
            if (!activity.isFinishing) {
                activity.finish()
            }
        }
    }

    /**
     * Set in onCreate from the "edit_params" argument. If that argument is absent this stays null,
     * so onActivityCreated finds neither image params nor a draft id and returns without loading
     * anything.
     */
    var intentParams: VideoEditIntentParams? = null
    val viewBinder = MultiPicEditPresenterGroup()
    val state = PicEditState()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = this.getArguments()
        if (arguments != null) {
            val params = arguments.getParcelable<VideoEditIntentParams>("edit_params")
            if (params != null) {
                this.intentParams = params
            }
        }
    }

    override fun onCreateView(
        layoutInflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        return layoutInflater.inflate(R.layout.multi_pic_edit_fragment, viewGroup, false).apply {
            // Presenters attach to the inflated view before any model exists; bindModel follows
            // only once the draft is ready.
            viewBinder.bindView(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // bindUntilEvent(DESTROY_VIEW) also ends the draft stream, so bindModel is not reached
        // after the presenters are torn down here.
        this.viewBinder.destroy()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val activity: MultiPicEditActivity = getActivity() as MultiPicEditActivity
        this.state.ignoreBinder(this.viewBinder)
        this.state.activity = activity
        this.state.fragment = this
        this.state.presenters = (EventBus())
        var videoEditIntentParams: VideoEditIntentParams? = this.intentParams
        val mediaParams: ImageParams? = (if (videoEditIntentParams != null) videoEditIntentParams.mediaParams else null) as ImageParams?
        var videoEditIntentParams2: VideoEditIntentParams? = this.intentParams
        val draftId: String? = if (videoEditIntentParams2 != null) videoEditIntentParams2.draftId else null
        val createImageDraftObservable: Observable<DraftProject>
        // Image params take priority and start a new draft. Otherwise a non-empty draft id loads a
        // saved draft, and with neither the method returns and the screen stays empty.
        if (mediaParams is ImageParams) {
            this.state.imageParams = mediaParams
            createImageDraftObservable = DraftProjectUtils.createImageDraftObservable(mediaParams, null)
        } else if (TextUtils.isEmpty(draftId)) {
            return
        } else {
            createImageDraftObservable = DraftProjectUtils.loadDraftObservable(-1, draftId)
        }
        // Loading or creating the draft and the doOnNext step run on the IO scheduler; validation
        // and binding run on the app scheduler.
        createImageDraftObservable.compose<DraftProject>(this.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doOnNext(
                        Consumer<DraftProject> { draftProject ->
                            saveMeta(mediaParams)
                            // Pass-through params always move onto the draft. When the draft id is
                            // null or empty, music is taken from the image params first and from
                            // those pass-through params second; for a non-empty id, the id is
                            // copied onto the draft.
                            var videoEditIntentParams: VideoEditIntentParams? = intentParams
                            if (videoEditIntentParams != null) {
                                draftProject.passThroughParams = videoEditIntentParams.passThroughParams
                                val charSequence: CharSequence? = videoEditIntentParams.draftId
                                if (charSequence == null || charSequence.length === 0) {
                                    // Example: image params with no music but pass-through
                                    // musicInfo set gives the draft that music at volume 1.0, with
                                    // its audio assets rebuilt.
                                    val editMusicInfo = mediaParams?.music ?: draftProject.passThroughParams.musicInfo
                                    if (editMusicInfo != null) {
                                        draftProject.editMusicInfo = editMusicInfo
                                        draftProject.volumeInfo.musicVolume = 1.0f
                                        // The audio assets are rebuilt from the draft only after
                                        // music and volume have been set on it.
                                        draftProject.editorSdkProject.audioAssets = DraftProjectUtils.buildAudioAssets(draftProject)
                                    }
                                } else {
                                    draftProject.draftId = videoEditIntentParams.draftId
                                }
                            }
                            // Drafts that lack a filter or an audio filter get defaults here,
                            // before they reach the presenters.
                            if (draftProject.filter == null) {
                                draftProject.filter = FilterManager.createNormalFilter()
                            }
                            if (draftProject.audioFilterInfo == null) {
                                draftProject.audioFilterInfo = AudioFilterInfo()
                            }
                        })
                .subscribeOn(RxSchedulers.IoScheduler)
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe({ draftProject ->
                    val editorSdkProject = draftProject.editorSdkProject
                    // A project with no track assets, or with any asset file missing from disk, is
                    // rejected before a preview is created; the throw goes to ErrorHandler.
                    if (editorSdkProject == null || ObjectUtils.isEmpty3(editorSdkProject.trackAssets))
                        throw Exception("invalid project")

                    for (trackAsset in draftProject.editorSdkProject.trackAssets) {
                        if (!File(trackAsset.assetPath).exists()) {
                            throw Exception("invalid project")
                        }
                    }
                    // The preview manager is stored in state before bindModel, so presenters can
                    // reach it through the state they receive.
                    val projectEditor = PreviewManager(activity, draftProject.passThroughParams)
                    projectEditor.setProject(draftProject.editorSdkProject)
                    state.projectEditor = projectEditor
                    viewBinder.bindModel(draftProject, state)
                }, ErrorHandler(activity))
    }

    /**
     * Rebuilds the photo metadata kept as an encoded string in the activity's PicEditCache.path.
     * It starts from the decoded existing meta or an empty builder, sets import and video info,
     * and writes the result back. Without an activity cache the rebuilt meta is discarded.
     */
    fun saveMeta(imageParams: ImageParams?) {
        var photoMeta = (activity as MultiPicEditActivity?)?.picEditCache

        var builder = photoMeta?.path?.toPhotoMeta()?.toBuilder() ?: PhotoMeta.newBuilder()

        val videoInfoBuilder = VideoInfo.newBuilder()
        videoInfoBuilder.setCreateTime(System.currentTimeMillis())

        var cropped = false
        if (imageParams?.imagePaths != null) {
            var i = 0
            for (imagePath in imageParams?.imagePaths!!) {
                val next = i + 1
                val originBuilder = VideoInfo.Origin.newBuilder()
                // cropRects is read at the same index as imagePaths, so the second image uses
                // cropRects[1].
                val rect = imageParams.cropRects?.get(i)

                // The crop flag sets once any image's crop rect is below 1.0 in width or
                // height. Later images never clear it.
                if (!cropped && rect != null && (rect.width() < 1.0f || rect.height() < 1.0f)) {
                    cropped = true
                }
                val bitmapSize = BitmapUtils.getImageSize(imagePath)
                originBuilder.setWidth(bitmapSize.get(0))
                originBuilder.setHeight(bitmapSize.get(1))
                originBuilder.addFilePath(imagePath)
                originBuilder.setFileLength(File(imagePath).length())
                videoInfoBuilder.addOrigin(originBuilder.build())
                i = next
            }
        }

        val importBuilder = Import.newBuilder()
        // Example: rects of 1.0x1.0 and 0.5x1.0 give crop true, because the second one is narrower
        // than 1.0.
        importBuilder.setCrop(cropped)
        importBuilder.setType("photo")

        builder.setImportFromBuilder(importBuilder)
        builder.setVideoInfoFromBuilder(videoInfoBuilder)

        photoMeta?.path = builder.build().encodeToString()
    }
}
