/*
 * Runs the editor for one picture, at one position, inside a multi-picture edit activity. In
 * onActivityCreated it reads the fragment arguments and picks one source for a draft project. That
 * source is the activity's cached edit result, a saved draft folder, or a new project built from
 * an image path. The project loads on the IO scheduler, gets its passed-in values from
 * ProjectParamsBinder, and is then bound to the presenter on the app scheduler. If loading fails,
 * PreviewErrorHandler closes the activity. onDestroyView releases the presenter and resets the
 * edit session off the main thread.
 */
package picedit.fragment

import android.annotation.SuppressLint
import android.graphics.RectF
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.dalrario.kwik.module.impl.edit.VideoEditIntentParams
import com.dalrario.kwik.module.impl.edit.params.ImageParams
import com.dalrario.kwik.picedit.MultiPicEditActivity
import com.dalrario.kwik.picedit.R
import com.dalrario.kwik.util.ToastUtil
import com.trello.rxlifecycle2.android.FragmentEvent

import app.draft.anim.DraftPaths
import app.event.EventBus as EventListenerSet
import app.filter.FilterManager
import app.fragment.StatefulFragment
import app.log.StackTraceLogger
import app.media.util.MediaUtils
import app.network.scheduler.RxSchedulers
import app.sticker.editor.filter.BitmapFilterPipeline
import app.util2.ThreadPools

import io.reactivex.functions.Consumer

import picedit.fragment.params.PicEditParams
import app.multipic.presenter.MultiPicPresenterRegistry
import picedit.model.PositionedFilter
import app.draft.model.DraftProject
import app.draft.io.DraftProjectUtils as MultiPicEditProjectUtils

import org.greenrobot.eventbus.EventBus

class PicEditFragment : StatefulFragment() {

    /**
     * Shared across the lifecycle: bindView in onCreateView, bindModel in the load subscriber,
     * destroy in onDestroyView.
     */
    private val presenter = MultiPicPresenterRegistry()
    /**
     * Filled in onActivityCreated before the subscriber hands it to presenter.bindModel.
     */
    private val params = PicEditParams()

    /**
     * Set only when a project loads successfully.
     */
    private var project: DraftProject? = null

    @SuppressLint("CheckResult")
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Throws ClassCastException if the host is any other activity.
        val activity = activity as MultiPicEditActivity

        val arguments = arguments ?: return
        params.activity = activity
        params.editor = this
        params.items = EventListenerSet()
        params.effect = BitmapFilterPipeline()

        val data = arguments.getBundle("data")
        val originalPath = arguments.getString("path", "")
        // Defaults to -1 when absent, and is used as the key into both activity caches below.
        val position = arguments.getInt("position", -1)
        val isReSelect = arguments.getBoolean("re_select", false)
        val cropRect = arguments.getParcelable<RectF>("crop_info")

        val clippedProject = activity.picEditCache.editResults.get(position)
        // Stores this fragment's pipeline in the activity's thumbs cache under this position,
        // before any project loads.
        activity.picEditCache.thumbs[position] = params.effect!!

        // Without a "data" bundle, or with no "edit_params" in it, no project is loaded at all.
        if (data != null) {
            val editParams =
                data.getParcelable<VideoEditIntentParams>("edit_params")
            editParams ?: return
            val draftId = editParams.draftId

            // Branch order sets priority: cached result, then saved draft (only when not
            // re-selecting), then a new project from the path. For example, a re-select with a
            // saved draft, a path and no cached result builds a fresh project from the path.
            val worker = when {
                // 使用已有的工程
                clippedProject != null -> MultiPicEditProjectUtils.wrapDraftObservable(clippedProject)
                // 从草稿加载工程
                !draftId.isNullOrEmpty()
                        && DraftPaths.hasPicEditDir(draftId, position) && !isReSelect ->
                    MultiPicEditProjectUtils.loadDraftObservable(position, draftId)
                // 由图片新建工程
                !TextUtils.isEmpty(originalPath) ->
                    MultiPicEditProjectUtils.createImageDraftObservable(
                        ImageParams(arrayOf(originalPath)),
                        cropRect
                    )
                else -> {
                    return
                }
            }
            // The subscription ends at DESTROY_VIEW, so a late result never reaches a destroyed
            // presenter. doOnNext runs on the IO thread, so the binder changes the project before
            // the subscriber sees it.
            worker.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .doOnNext(ProjectParamsBinder(editParams, draftId, isReSelect))
                .subscribeOn(RxSchedulers.IoScheduler)
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe(Consumer { draftProject ->
                    project = draftProject
                    draftProject.position = position
                    // This runs after onCreateView, so the presenter already holds its view.
                    presenter.bindModel(draftProject, params)

                    if (!TextUtils.isEmpty(draftId)) {
                        val filter = draftProject.filter
                        // The filter event is posted only for drafts that are not being
                        // re-selected and whose filter is not the normal one.
                        if (filter != null && !FilterManager.isNormalId(filter) && !isReSelect) {
                            EventBus.getDefault().post(PositionedFilter(position, filter))
                        }
                    }
                }, PreviewErrorHandler(activity))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container.
        val rootView = inflater.inflate(R.layout.multi_pic_edit_item_fragment, container, false)
        presenter.bindView(rootView)
        return rootView
    }

    override fun onDestroyView() {
        presenter.destroy()
        // The session reset runs on the IO executor so teardown does not block the main thread.
        ThreadPools.ioExecutor.submit(CacheCleanupTask)
        super.onDestroyView()
    }

    /**
     * One failed preview logs the error, shows a toast and finishes the whole multi-picture
     * activity, unless it is already finishing.
     */
    class PreviewErrorHandler(
        private val activity: MultiPicEditActivity
    ) : Consumer<Throwable> {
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
     * Always copies passThroughParams and draftId. On a re-select it stops there, keeping the
     * project's existing filter and clip result. Otherwise it puts in a normal filter when none is
     * set and copies clipResult.
     */
    class ProjectParamsBinder(
        val editParams: VideoEditIntentParams,
        val draftId: String?,
        val isReSelect: Boolean
    ) : Consumer<DraftProject> {

        override fun accept(t: DraftProject) {
            t.passThroughParams = editParams.passThroughParams
            t.draftId = draftId
            if (isReSelect) return

            if (t.filter == null) {
                t.filter = FilterManager.createNormalFilter()
            }
            t.clipResult = editParams.clipResult

        }
    }

    /**
     * A stateless singleton, so every onDestroyView submits the same instance.
     */
    object CacheCleanupTask: Runnable {
        override fun run() {
            MediaUtils.resetEditSession()
        }
    }
}
