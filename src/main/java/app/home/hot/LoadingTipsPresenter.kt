/*
 * Builds the placeholder view shown while the hot feed first loads. The placeholder holds eight
 * image tiles in two staggered columns, each drawn with the same rounded, theme-tinted foreground.
 * Tile sizes come from the companion's itemWidth and itemHeight, which are computed once from the
 * real screen width. After the loading view is inflated, applySquareSize or applyRectSize writes
 * those sizes into each tile's layout params.
 */
package app.home.hot

import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout

import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.Feed

import app.fragment.TipsPresenter
import ui.refresh.RefreshRecyclerFragment as RecyclerFragment
import app.util2.AttrUtils
import app.util2.ScreenSize
import app.util2.StatusBarUtils
import app.util2.ViewUtils
import app.config.DrawableBuilder
import app.common.ui.DensityUtils

class LoadingTipsPresenter(recyclerFragment: RecyclerFragment<Feed>) : TipsPresenter(recyclerFragment) {
    /**
     * Mutates the given params in place. The caller must request a layout afterwards for the new
     * size to take effect.
     */
    fun applyRectSize(params: ViewGroup.LayoutParams) {
        params.width = itemWidth
        params.height = itemHeight
    }

    fun applySquareSize(params: ViewGroup.LayoutParams) {
        params.width = itemWidth
        params.height = itemWidth
    }

    /**
     * Inflation goes through a fresh FrameLayout built from the parent's context, not through the
     * parent itself.
     */
    override fun inflateLoadingView(parent: ViewGroup): View {
        val view = FrameLayout(parent.context)
        return ViewUtils.inflate(view, R.layout.tips_hot_start_loading)
    }

    /**
     * Does nothing for a null view. One drawable with 4dp corners, tinted from the theme
     * attribute, is shared by all eight tiles.
     */
    override fun onLoadingViewCreated(view: View?) {
        if (view != null) {
            val foregroundDrawable = DrawableBuilder.roundedRectangle(
                AttrUtils.getColor(view.context, R.attr.homeRecyclerViewTipBackgroundColor),
                DensityUtils.dpToPx(4f)
            ).build()

            val tipsContainer = view.findViewById<RelativeLayout>(R.id.tips_container)!!
            // Top padding becomes 58dp plus the status bar height. The other three sides keep
            // their current padding.
            tipsContainer.setPadding(
                tipsContainer.paddingLeft,
                DensityUtils.dpToPx(58f) + StatusBarUtils.getStatusBarHeight(view.context),
                tipsContainer.paddingRight,
                tipsContainer.paddingBottom
            )

            // Each lookup uses !!, so a layout missing any of these ids throws. The two columns
            // order their sizes oppositely: the left column puts a square over a rect, and the
            // right column puts a rect over a square.
            val leftTopView = view.findViewById<KwaiImageView>(R.id.loading_left_top_view)!!
            leftTopView.setForegroundDrawable(foregroundDrawable)
            applySquareSize(leftTopView.layoutParams)

            val leftBottomView = view.findViewById<KwaiImageView>(R.id.loading_left_bottom_view)!!
            leftBottomView.setForegroundDrawable(foregroundDrawable)
            applyRectSize(leftBottomView.layoutParams)

            val rightTopView = view.findViewById<KwaiImageView>(R.id.loading_right_top_view)!!
            rightTopView.setForegroundDrawable(foregroundDrawable)
            applyRectSize(rightTopView.layoutParams)

            val rightBottomView = view.findViewById<KwaiImageView>(R.id.loading_right_bottom_view)!!
            rightBottomView.setForegroundDrawable(foregroundDrawable)
            applySquareSize(rightBottomView.layoutParams)

            val left1View = view.findViewById<KwaiImageView>(R.id.loading_left1)!!
            left1View.setForegroundDrawable(foregroundDrawable)
            applySquareSize(left1View.layoutParams)

            val left2View = view.findViewById<KwaiImageView>(R.id.loading_left2)!!
            left2View.setForegroundDrawable(foregroundDrawable)
            applyRectSize(left2View.layoutParams)

            val right1View = view.findViewById<KwaiImageView>(R.id.loading_right1)!!
            right1View.setForegroundDrawable(foregroundDrawable)
            applyRectSize(right1View.layoutParams)

            val right2View = view.findViewById<KwaiImageView>(R.id.loading_right2)!!
            right2View.setForegroundDrawable(foregroundDrawable)
            applySquareSize(right2View.layoutParams)
            // Needed because the layout params were changed in place, and that change alone does
            // not trigger a new layout pass.
            view.requestLayout()
        }
    }

    init {
        applySkinTheme()
    }

    companion object {
        val screenWidth = ScreenSize.getRealWidth()
        // Two columns separated by a 12dp gap; rect items use a 3:4 ratio
        val itemWidth = ((screenWidth - DensityUtils.dpToPx(12f)) / 2.0).toInt()
        /**
         * Example: on a 1080 px screen where 12dp is 36 px, itemWidth is (1080 - 36) / 2 = 522 and
         * itemHeight is 522 / 3 * 4 = 696.
         */
        val itemHeight = (itemWidth / 3.0 * 4.0).toInt()
    }
}
