/*
 * Hosts the trim-and-crop screen. After the layout is inflated, it attaches the presenter tree to
 * the view. On the IO scheduler it reads the intent params, builds an editor project, fills the
 * shared ClipModel and CallerContext, and gives the project to a new PreviewManager. Results are
 * observed on the app scheduler behind a loading transformer: success binds the presenters, while
 * failure prints the stack trace and calls handlePlayError. onDestroy destroys the presenters and
 * disposes the load.
 */
package g.m.d.trimcrop

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.editor.playback.TrimCropPresenterSet
import app.editor.playback.context.CallerContext
import app.editor.playback.model.ClipModel
import app.editor.preview.PreviewManager
import app.fragment.BaseFragment
import app.page.ThemedPageActivity
import app.ui.loading.LoadingTransformer
import com.dalrario.kwik.edit.R
import com.dalrario.kwik.module.impl.edit.VideoTrimAndCropIntentParams
import com.dalrario.kwik.util.ToastUtil
import com.xyz.library.java.utils.time.DoubleTimeUnit
import com.kwai.video.editorsdk2.EditorSdk2Utils
import app.network.scheduler.RxSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.Observable
import java.util.concurrent.Callable

class VideoTrimAndCropFragment : BaseFragment() {
    private val model: ClipModel = ClipModel()
    private val callerContext: CallerContext = CallerContext()
    private val presenters: TrimCropPresenterSet = TrimCropPresenterSet()
    /**
     * Kept so that onDestroy can cancel the load if it is still running.
     */
    private var disposable:Disposable?=null
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.video_trim_and_crop_fragment, container, false)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenters.destroy()
        if (disposable!=null){
            disposable!!.dispose()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Builds the editor project from the intent params off the main thread.
        disposable=Observable.fromCallable(Callable<Boolean> {
            val params: VideoTrimAndCropIntentParams
            val args = arguments
            // Missing arguments or params end the load early with true, so the presenters are
            // still bound, to a model left at its defaults.
            if (args != null) {
                params = args.getParcelable<VideoTrimAndCropIntentParams>("intent_params")
                        ?: return@Callable true
            } else {
                return@Callable true
            }

            val project = EditorSdk2Utils.createProjectWithFile(params.label)
            model.project = project

            // The computed duration is in seconds, so 12.5 becomes 12500 ms, which is stored in
            // model.index.
            val duration =
                    DoubleTimeUnit.SECONDS.toMillis(EditorSdk2Utils.getComputedDuration(project))
                            .toInt()
            model.index = duration
            val clipResult = params.clipResult
            if (clipResult != null) {
                model.clipResult.copyFrom(clipResult)
            } else {
                // Without a previous clip result, the clip ends at the project end, capped at
                // 60000 ms; for example, a 90 s project ends at 60000 and a 30 s one at 30000.
                model.clipResult.clipEndTime = Math.min(duration, 60000)
            }
            if (params.cropRect != null) {
                model.cropRect.set(params.cropRect!!)
            }
            model.minScale = params.minScale
            model.maxScale = params.maxScale
            // The computed width and height go into rotation and volume, which CropGridPresenter
            // passes to setAspectRatio.
            model.rotation = EditorSdk2Utils.getComputedWidth(project).toFloat()
            model.volume = EditorSdk2Utils.getComputedHeight(project).toFloat()

            callerContext.editorHost = activity as ThemedPageActivity?
            callerContext.fragmentHost = this@VideoTrimAndCropFragment
            callerContext.playerHost = PreviewManager(activity as ThemedPageActivity, params.passThroughParams)
            val playerManager = callerContext.playerHost
            playerManager?.setProject(project)

            return@Callable true
        }).subscribeOn(RxSchedulers.IoScheduler)
                .observeOn(RxSchedulers.AppSchedulers)
                .compose(LoadingTransformer())
                .subscribe(Consumer { presenters.bindModel(model, callerContext) },
                        Consumer { throwable ->
                            throwable.printStackTrace()
                            handlePlayError()
                        })
        // This is called right after subscribing, without waiting for the load, so binding happens
        // later on the observing scheduler.
        presenters.attachView(view)
    }

    /**
     * Finishes the activity if the fragment has one, then shows an error toast.
     */
    fun handlePlayError() {
        val theActivity = activity
        theActivity?.finish()
        ToastUtil.error(R.string.fail_to_play_video)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }



}
