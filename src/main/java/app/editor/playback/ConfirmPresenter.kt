/*
 * Drives the title-bar confirm button of the trim-and-crop screen. onViewAttached looks up the
 * button and the crop grid, onBind installs the confirm icon and a click handler, and each click
 * runs confirmCrop. confirmCrop rejects clips shorter than one second with a toast. Otherwise it
 * packs the clip result, the crop grid's current rect and the model label into a
 * VideoTrimAndCropInfo, returns it as an OK result and finishes the host activity.
 */
package app.editor.playback

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.config.DrawableBuilder
import app.editor.playback.context.CallerContext
import app.editor.playback.model.ClipModel
import com.dalrario.kwik.edit.R
import com.dalrario.kwik.module.impl.edit.VideoTrimAndCropInfo
import com.dalrario.kwik.util.ToastUtil
import com.dalrario.widget.CropGridLayout
import video.trim.stats.TrimStats
import java.util.concurrent.TimeUnit

class ConfirmPresenter : TrimCropPresenter() {
    private lateinit var rightView: ImageView
    private lateinit var cropView: CropGridLayout

    override fun onViewAttached() {
        super.onViewAttached()
        rightView = findChildView(R.id.right_btn) as ImageView
        cropView = findChildView(R.id.crop_grid_layout) as CropGridLayout
    }

    @SuppressLint("CheckResult")
    fun confirmCrop() {
        // The click is reported before validation, so rejected clicks are counted too.
        TrimStats.reportNextClick()
        val theModel = model
        if (theModel != null) {
            // Duration is in milliseconds, so 800 < 1000 is rejected; a null model skips this
            // check entirely.
            if (theModel.clipResult.duration < TimeUnit.SECONDS.toMillis(1)) {
                ToastUtil.normal(R.string.fail_to_clip_video)
                return
            }

        }
        val context = context
        if (context?.editorHost != null) {
            val activity = context.editorHost
            val returnIntent = Intent()
            val info = VideoTrimAndCropInfo()
            val model = model
            info.clipResult = model?.clipResult
            info.cropRect = cropView.cropInfo
            info.label = (this.model?.label)
            returnIntent.putExtra(Intent.EXTRA_RETURN_RESULT, info)
            activity!!.setResult(Activity.RESULT_OK, returnIntent)
            activity.finish()
        }
    }

    override fun onBind(model: ClipModel, callerContext: CallerContext) {
        super.onBind(model, callerContext)
        rightView.setImageDrawable(DrawableBuilder.create(R.drawable.ic_titlebar_confirm).build())
        rightView.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                confirmCrop()
            }

        })
    }
}
