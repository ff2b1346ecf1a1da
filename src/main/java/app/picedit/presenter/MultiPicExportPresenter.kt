package app.picedit.presenter

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.core.AppDirs
import app.draft.model.DraftProject
import app.log.StackTraceLogger
import app.network.scheduler.RxSchedulers
import app.photo.meta.encodeToString
import app.photo.meta.toPhotoMeta
import app.picedit.state.PicEditCache
import app.picedit.state.PicEditState
import app.ui.loading.LoadingTransformer
import com.app.main.plugin.api.publish.PublishModule
import com.dalrario.kwik.model.PickedMedia
import com.dalrario.kwik.model.PicItem
import com.dalrario.kwik.module.impl.publish.PublishIntentParams
import com.google.protobuf.nano.MessageNano
import com.dalrario.kwik.picedit.MultiPicEditActivity
import com.dalrario.kwik.picedit.R
import com.garrato.log.Edit
import com.dalrario.kwik.util.ToastUtil
import com.xyz.library.inject.module.ModuleManager
import com.xyz.library.mvps.Presenter
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import picedit.model.ExportRequestEvent
import picedit.model.PicListHolder
import picedit.model.VideoEditNextEvent
import sticker.model.Sticker
import sticker.model.Vote
import java.io.File
import java.io.FileOutputStream

/**
 * Runs the next step of the picture editor (NextPresenter posts ExportRequestEvent): each page
 * keeps its latest edit in the activity's cache (PicListHolder), every picture is drawn through its
 * page's filter into a file, and the pictures go to the publish screen, or back to the caller when
 * the editor was opened from a comment. PublishResultPresenter takes the publish screen's result.
 */
class MultiPicExportPresenter : Presenter<DraftProject, PicEditState>() {
    private var exportDisposable: Disposable? = null

    override fun onModelBound(model: DraftProject, callerContext: PicEditState) {
        super.onModelBound(model, callerContext)
        if (!isModelBound()) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        exportDisposable?.dispose()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onExportRequest(event: ExportRequestEvent) {
        val activity = callerContext.activity ?: return
        val paths = model.imagePaths ?: return
        // A second tap while the pictures are being drawn is ignored.
        if (callerContext.rendering || paths.isEmpty()) {
            return
        }
        callerContext.rendering = true
        callerContext.presenters?.post(VideoEditNextEvent())
        val items = ArrayList<PicItem>()
        paths.forEachIndexed { index, path ->
            items.add(PicItem().apply {
                position = index
                originPath = path
            })
        }
        // The vote sticker goes in the photo meta's edit, where the video editor puts it, so the
        // post is made with its poll.
        model.stickers?.firstOrNull { it.element is Vote }?.let { addVote(activity.picEditCache, it) }
        // Each page's sticker presenter stores its model under its position before the drawing
        // starts.
        EventBus.getDefault().post(PicListHolder(items))
        val cache = activity.picEditCache
        exportDisposable = Observable.fromCallable { exportPictures(cache, items) }
            .subscribeOn(RxSchedulers.IoScheduler)
            .observeOn(RxSchedulers.AppSchedulers)
            .compose(LoadingTransformer())
            .doFinally { callerContext.rendering = false }
            .subscribe({ exported ->
                callerContext.picItems = exported
                callerContext.project = model
                if (!activity.isFinishing) {
                    openNext(activity, exported)
                }
            }, { throwable ->
                StackTraceLogger.logStackTrace(throwable)
                ToastUtil.error(R.string.fail_to_preview_img)
            })
    }

    /**
     * Draws every picture, the cropped copy the page shows when there is one, else the original
     * file, through its page's filter pipeline and writes it as a JPEG under the export
     * directory. A picture that cannot be decoded fails the whole export.
     */
    private fun exportPictures(cache: PicEditCache, items: ArrayList<PicItem>): ArrayList<PicItem> {
        val time = System.currentTimeMillis()
        for (item in items) {
            val shown = cache.bitmaps[item.originPath]?.takeUnless { it.isRecycled }
            val bitmap = shown?.copy(Bitmap.Config.ARGB_8888, true)
                ?: BitmapFactory.decodeFile(item.originPath)?.copy(Bitmap.Config.ARGB_8888, true)
                ?: throw IllegalStateException("cannot decode " + item.originPath)
            val project = (cache.editResults[item.position] ?: model).editorSdkProject
            cache.thumbs[item.position]?.renderer
                ?.filterBitmap(bitmap, project?.colorFilter, project?.enhanceFilter, project)
            val file = File(AppDirs.getExportDir(), "${time}_${item.position}.jpg")
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 95, it) }
            bitmap.recycle()
            item.path = file.absolutePath
        }
        return items
    }

    private fun addVote(cache: PicEditCache, sticker: Sticker<*>) {
        val vote = sticker.element as Vote
        val voteSticker = Edit.VoteSticker.newBuilder()
            .setStickerId(sticker.serverId?.toLongOrNull() ?: -1L)
            .setQuestion(vote.question ?: "")
            .setStartTime(sticker.startTime)
            .setEndTime(sticker.endTime)
            .setCenterX(sticker.centerX)
            .setCenterY(sticker.centerY)
        vote.options?.forEach { voteSticker.addOptions(Edit.OptionStatEntity.newBuilder().setOption(it.name ?: "").setCount(it.count)) }
        val meta = (cache.path ?: "").toPhotoMeta()
        cache.path = meta.toBuilder().setEdit(meta.edit.toBuilder().setVoteSticker(voteSticker)).build().encodeToString()
    }

    private fun openNext(activity: MultiPicEditActivity, items: ArrayList<PicItem>) {
        if (model.passThroughParams.source == "comment") {
            // The caller gets the drawn pictures, as the video editor returns its export.
            val medias = ArrayList<PickedMedia>()
            items.forEach { medias.add(PickedMedia(it.path, false, 0f, 0f)) }
            activity.setResult(Activity.RESULT_OK, Intent().putExtra(Intent.EXTRA_RETURN_RESULT, medias))
            activity.finish()
            return
        }
        // The publish screen builds its draft from the project, takes type 2 as pictures, and
        // reads the photo meta where the video editor hands it (coverPath).
        val params = PublishIntentParams(
            videoEditorProjectBytes = MessageNano.toByteArray(model.editorSdkProject),
            position = 2,
            draftId = model.draftId,
            coverPath = activity.picEditCache.path,
            music = model.editMusicInfo?.music,
            passThroughParams = model.passThroughParams,
            picItems = items
        )
        val intent = ModuleManager.getModule(PublishModule::class.java).createPublishIntent(params)
        activity.startActivityForResult(intent, REQUEST_PUBLISH)
    }

    companion object {
        private const val REQUEST_PUBLISH = 18
    }
}
