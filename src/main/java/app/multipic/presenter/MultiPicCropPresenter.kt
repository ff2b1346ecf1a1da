/*
 * Lets the user crop a page's image in a separate crop screen and applies the returned normalized
 * rectangle to the draft's editor project. Tapping the crop button launches the crop module with
 * the current rectangle. A changed result becomes one track transform plus an even output size,
 * and a CropInfo event is posted on the shared items bus so the preview layout can resize.
 * IndexHandle events from the default EventBus toggle the button's visibility. Registration with
 * the bus is tied to model binding and destroy.
 */
package app.multipic.presenter

import android.app.Activity
import android.content.Intent
import android.graphics.RectF
import android.view.View
import android.widget.ImageView
import com.dalrario.kwik.model.PickedMedia
import com.dalrario.kwik.module.impl.talrolia.CropOption
import com.dalrario.kwik.module.impl.talrolia.MediaCropParams
import com.dalrario.kwik.picedit.R
import com.kwai.video.editorsdk2.EditorSdk2Utils
import com.kwai.video.editorsdk2.model.nano.EditorSdk2
import com.xyz.library.inject.module.ModuleManager
import com.xyz.library.mvps.Presenter
import app.activity.callback.ResultCallback
import app.draft.model.DraftProject
import app.edit.log.EditActionLogger
import app.editor.preview.EditorProjectHelper
import app.log.StackTraceLogger
import app.util2.TouchFeedback
import app.util2.ViewUtils
import editor.clip.ui.handle.IndexHandle
import media.model.MediaCropModule
import picedit.fragment.params.PicEditParams
import picedit.model.CropInfo
import kotlin.math.min
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MultiPicCropPresenter : Presenter<DraftProject, PicEditParams>() {
    /**
     * Lazily looked up, so the view is first touched in onModelBound or later.
     */
    private val cropView: ImageView by lazyViewById(R.id.iv_multi_pic_crop)

    override fun onModelBound(model: DraftProject, callerContext: PicEditParams) {
        super.onModelBound(model, callerContext)
        // EventBus throws if the same subscriber registers twice, so registration is guarded by
        // isModelBound().
        if (!isModelBound()) {
            EventBus.getDefault().register(this)
        }

        cropView.visibility = View.VISIBLE
        cropView.setOnClickListener { launchCropEditor() }

        TouchFeedback.applyBounce(cropView)
    }

    /**
     * The size of the first track asset serves as the source size, and one transform and output
     * size are written into every track.
     */
    private fun applyCropToProject(videoCropInfo: RectF) {
        // We need the real image size of media clip to compute the transform.
        model.videoCropInfo = videoCropInfo
        // These stay zero if anything below throws, and updateProjectOutputSize then leaves the
        // output size untouched.
        var croppedWidth = 0
        var croppedHeight = 0
        try {
            val originWidth = EditorSdk2Utils.getTrackAssetWidth(model.editorSdkProject.trackAssets[0])
            val originHeight = EditorSdk2Utils.getTrackAssetHeight(model.editorSdkProject.trackAssets[0])

            val project = model.editorSdkProject
            // cropRatioXXX range in [0, 1]
            val cropRatioWidth = videoCropInfo.width()
            val cropRatioHeight = videoCropInfo.height()

            val croppedSourceWidth = cropRatioWidth * originWidth
            val croppedSourceHeight = cropRatioHeight * originHeight
            // Shifts the image so the cropped region's center lands on the frame center, measured
            // in cropped-region widths around 0.5. Example: a 1000x800 source with crop left 0 and
            // right 0.5 gives croppedSourceWidth 500 and positionX (1 - 0.5 - 0) * 1000 / 500 / 2
            // + 0.5 = 1.0, while a centered crop gives 0.5.
            val positionX = (1 - videoCropInfo.right - videoCropInfo.left) * originWidth / croppedSourceWidth / 2 + 0.5f
            val positionY = (1 - videoCropInfo.bottom - videoCropInfo.top) * originHeight / croppedSourceHeight / 2 + 0.5f
            // Takes the smaller enlargement factor so the scaled-up region fits the original size
            // on both axes. A 500x800 region of a 1000x800 source gives min(2, 1) = 1.
            val scale = min(originWidth / croppedSourceWidth, originHeight / croppedSourceHeight)
            val transform = EditorSdk2Utils.createIdentityTransform()
            transform.positionX = EditorProjectHelper.toPercent(positionX.toDouble())
            transform.positionY = EditorProjectHelper.toPercent(positionY.toDouble())
            transform.scaleX = EditorProjectHelper.toPercent(scale.toDouble())
            transform.scaleY = EditorProjectHelper.toPercent(scale.toDouble())
            croppedWidth = (croppedSourceWidth * scale).toInt()
            // Rounds down to an even pixel count, so 333 becomes 332.
            croppedWidth -= croppedWidth % 2
            croppedHeight = (croppedSourceHeight * scale).toInt()
            croppedHeight -= croppedHeight % 2
            for (track in project.trackAssets) {
                val cropOptions = EditorSdk2.CropOptions()
                track.cropOptions = cropOptions
                cropOptions.transform = transform
                cropOptions.width = croppedWidth
                cropOptions.height = croppedHeight
                track.positioningMethod = 1
            }
        } catch (t: Throwable) {
            StackTraceLogger.logStackTrace(t)
        }
        updateProjectOutputSize(croppedWidth, croppedHeight)
    }

    /**
     * Called when the project content is changed (e.g crop) and the aspect ratio of output
     * should be changed.
     */
    private fun updateProjectOutputSize(projectOutputWidth: Int, projectOutputHeight: Int) {
        val project = model.editorSdkProject
        // Non-positive sizes, such as those left by a failed computation, change neither the
        // project nor the model's cropped size.
        if (projectOutputWidth > 0 && projectOutputHeight > 0) {
            project.projectOutputWidth = projectOutputWidth
            project.projectOutputHeight = projectOutputHeight
            model.croppedProjectWidth = projectOutputWidth
            model.croppedProjectHeight = projectOutputHeight
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(e: IndexHandle) {
        // Shows or hides the crop button with animation, using the index and enabled flag carried
        // by the event.
        ViewUtils.setVisibilityAnimated(cropView, e.index, e.enabled)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Unregister event bus only when injected.
        if (isModelBound()) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun launchCropEditor() {
        EditActionLogger.logCrop(model.position + 1)

        val media = PickedMedia()
        // With no earlier crop, the whole image is passed as the starting rectangle, and that
        // default is also stored on the model.
        if (model.videoCropInfo == null) {
            model.videoCropInfo = RectF(0f, 0f, 1f, 1f)
        }
        media.cropInfo = model.videoCropInfo
        // Only the first image path is sent to the crop screen.
        media.path = model.imagePaths[0]

        val params = MediaCropParams(media)
        params.cropOption = CropOption()
        val intent = ModuleManager.getModule(MediaCropModule::class.java).createMediaCropIntent(params)
        callerContext.activity?.let {
            it.startResultActivity(intent, 0, object : ResultCallback {
                override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                    if (resultCode == Activity.RESULT_OK) {
                        val result = data?.getParcelableExtra<PickedMedia>("android.intent.extra.RETURN_RESULT")
                        // RectF equality compares the four coordinates, so an unchanged crop
                        // returns early without touching the project or posting an event.
                        if (result == null || model.videoCropInfo == result.cropInfo) {
                            return
                        }
                        // Apply video crop info
                        applyCropToProject(result.cropInfo)
                        // PreviewLayoutPresenter listens for this CropInfo on the same items bus
                        // and recomputes the preview size from the output size just set.
                        callerContext.items?.post(CropInfo(result.cropInfo))
                    }
                }
            })
        }
    }
}
