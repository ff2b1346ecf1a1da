/*
 * Clips the preview layout to a rounded outline at model binding. When the screen is not wide, it
 * also sets the layout's width and height to the size from PreviewSizeCalculator.
 */
package camera.model

import android.util.Pair
import android.view.View
import app.comment.animation.PreviewSizeCalculator
import app.widget.RoundOutlineProvider
import app.client.core.record.presenter.context.CallerContext
import com.dalrario.kwik.record.R
import shoot.draft.ShootDraft

/// 设置预览布局的圆角裁剪，非宽屏时调整其尺寸
class PreviewLayoutPresenter : RecordBasePresenter() {
    val previewLayout: View by lazyViewById<View>(R.id.preview_layout)

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        previewLayout.setOutlineProvider(RoundOutlineProvider.DEFAULT)
        previewLayout.setClipToOutline(true)

        if (!PreviewSizeCalculator.isWideScreen()) {
            val size: Pair<Int, Int> = PreviewSizeCalculator.getScreenPreviewSize()
            previewLayout.getLayoutParams().width = size.first
            previewLayout.getLayoutParams().height = size.second
            // The layout params are changed in place, so requestLayout is needed for the new size
            // to take effect.
            previewLayout.requestLayout()
        }
    }
}
