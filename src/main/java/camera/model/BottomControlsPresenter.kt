/*
 * Sizes and positions the bottom operation row of the record screen once the draft model is bound.
 * It paints a dark vertical gradient behind the row. On screens that are not wide, it pads the row
 * so that it sits centred in the space left after the tab strip and the camera preview. It then
 * sets margins on the side buttons so that each one is centred within the space between the screen
 * edge and the record button.
 */
package camera.model

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import app.common.ui.ResourceUtils
import app.comment.animation.PreviewSizeCalculator
import app.config.DrawableBuilder
import app.tab.AppContext
import app.util2.ScreenSize
import app.util2.ViewMeasureUtil
import app.client.core.record.presenter.context.CallerContext
import com.dalrario.kwik.record.R
import shoot.draft.ShootDraft

class BottomControlsPresenter : RecordBasePresenter() {

    private val mBottomOperationLayout: View by lazyViewById<View>(R.id.bottom_operation_layout)
    private val mBottomLeftLayout: View by lazyViewById<View>(R.id.delete_segment_view)
    private val mBottomRightLayout: View by lazyViewById<View>(R.id.next_image_view)

    override fun onModelBound(model: ShootDraft, callerContext: CallerContext) {
        super.onModelBound(model, callerContext)
        mBottomOperationLayout.background = DrawableBuilder.solid(R.color.color_0e0e11)
            .withGradientColors(intArrayOf(R.color.color_transparent, R.color.color_660e0e11), GradientDrawable.Orientation.TOP_BOTTOM)
            .build()
        if (!PreviewSizeCalculator.isWideScreen()) {
            // Center the operation row vertically in the space left below the preview.
            val height = ScreenSize.getContentHeight(AppContext.topActivity())
            val cameraSize = PreviewSizeCalculator.getScreenPreviewSize()
            val topTabHeight = ResourceUtils.getDimensionPixelSize2(R.dimen.record_bottom_tab_layout_height)
            // Leftover height under the preview. For example, a content height of 2000, a tab
            // height of 150 and a preview height of 1600 give a gap of 250, which becomes 125 px
            // of top and bottom padding. A gap of zero or less leaves the existing padding
            // unchanged.
            val gap = height - topTabHeight - cameraSize.second
            val topAndBottom = gap / 2
            if (topAndBottom > 0) {
                mBottomOperationLayout.setPadding(mBottomOperationLayout.paddingLeft, topAndBottom, mBottomOperationLayout.paddingRight, topAndBottom)
            }
        }

        val recordViewSize = ResourceUtils.getDimensionPixelSize2(R.dimen.record_view_size)
        ViewMeasureUtil.measure(mBottomLeftLayout)
        // The child must be measured before measuredWidth can be read. For a screen width of 1080,
        // a record view of 200 and a button 80 wide: (1080-200)/2 = 440, and 440/2 = 220, so
        // 220-40 = 180. That puts the button's centre midway in the side space. Integer division
        // truncates any remainder.
        val leftMargin = ((ScreenSize.getScreenWidth() - recordViewSize) / 2) / 2 - mBottomLeftLayout.measuredWidth / 2
        val leftParams = mBottomLeftLayout.layoutParams as ViewGroup.MarginLayoutParams
        leftParams.leftMargin = leftMargin

        ViewMeasureUtil.measure(mBottomRightLayout)
        // The same arithmetic mirrored on the right edge, using this button's own measured width.
        val rightMargin = ((ScreenSize.getScreenWidth() - recordViewSize) / 2) / 2 - mBottomRightLayout.measuredWidth / 2
        val rightParams = mBottomRightLayout.layoutParams as ViewGroup.MarginLayoutParams
        rightParams.rightMargin = rightMargin
        // The margins were written straight into the existing LayoutParams objects, so a new
        // layout pass is needed for them to take effect.
        view.requestLayout()
    }

}
