/*
 * Configures the crop grid on bind from the model: its aspect ratio, the allowed scale range, a
 * 240 by 240 minimum crop and the starting crop rect.
 */
package app.editor.playback

import app.editor.playback.context.CallerContext
import app.editor.playback.model.ClipModel
import app.editor.preview.PreviewManager
import com.dalrario.kwik.edit.R
import com.dalrario.widget.CropGridLayout
import com.kwai.video.editorsdk2.PreviewPlayer

class CropGridPresenter : TrimCropPresenter() {

    private lateinit var cropGridLayout: CropGridLayout

    override fun onViewAttached() {
        super.onViewAttached()
        cropGridLayout = findChildView(R.id.crop_grid_layout) as CropGridLayout
    }

    override fun onBind(model: ClipModel, callerContext: CallerContext) {
        super.onBind(model, callerContext)
        // model.rotation and model.volume hold the project's computed width and height, as the
        // fragment sets them.
        cropGridLayout.setAspectRatio(model.rotation, model.volume)
        // The grid starts disabled, without animation, and the listener below enables it with
        // animation on each rendered preview frame, so it becomes usable once the player shows a
        // frame.
        cropGridLayout.setEnabledAnimated(false, false)
        callerContext.playerHost?.let { host ->
            host.addListener(object : PreviewManager.PreviewEventAdapter() {
                override fun onFrameRender(
                        player: PreviewPlayer?,
                        timestamp: Double,
                        usedTimestamps: LongArray?
                ) {
                    super.onFrameRender(player, timestamp, usedTimestamps)
                    cropGridLayout.setEnabledAnimated(true, true)
                }
            })
        }
        cropGridLayout.setAspectRange(model.minScale, model.maxScale)

        cropGridLayout.setMinCropWidth(240)
        cropGridLayout.setMinCropHeight(240)

        cropGridLayout.setCropInfo(model.cropRect)

    }
}
