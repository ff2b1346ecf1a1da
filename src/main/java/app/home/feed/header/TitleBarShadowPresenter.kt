/*
 * When the view attaches, this gives the top shadow view a top-to-bottom gradient background that
 * depends on the skin mode. It also resizes the view to cover the status bar, the title bar and a
 * small extra margin. The work runs on every attach, so a skin change picked up before the next
 * attach gets the matching colors.
 */
package app.home.feed.header

import android.graphics.drawable.GradientDrawable
import android.view.View
import drawable.state.GradientBuilder
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.core.home.feed.HomeMainFragment
import app.core.presenter.Presenter2
import app.util2.StatusBarUtils
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.init.util.skin.SkinManager
import com.dalrario.kwik.mvps.bindView

class TitleBarShadowPresenter : Presenter2<Any, HomeMainFragment>() {

    private val titleBarBackgroundView: View by bindView(com.dalrario.kwik.homepage.R.id.home_fragment_top_shadow)

    override fun onViewAttached() {
        super.onViewAttached()
        // In black mode the gradient runs from a translucent dark color to fully transparent;
        // otherwise it runs between two light colors, so the shadow blends with the page in either
        // skin.
        titleBarBackgroundView.background = if (SkinManager.isBlackMode()) {
            GradientBuilder(0).withGradientColorRes(
                intArrayOf(R.color.color_222222_alpha60, R.color.color_transparent),
                GradientDrawable.Orientation.TOP_BOTTOM
            ).build()
        } else {
            GradientBuilder(0).withGradientColorRes(
                intArrayOf(R.color.color_f8f8f8, R.color.color_ccf8f8f8),
                GradientDrawable.Orientation.TOP_BOTTOM
            ).build()
        }
        val lp = titleBarBackgroundView.layoutParams
        // The height is the title bar dimension plus titleBarPadding plus the status bar height,
        // all in px. For example, a 144 px title bar, 30 px padding and a 72 px status bar give
        // 246 px.
        lp.height = ResourceUtils.getDimension(R.dimen.title_bar_height).toInt() + titleBarPadding + StatusBarUtils.getStatusBarHeight(
            titleBarBackgroundView.context
        )
        // Assigning the params back is what makes the view request a layout with the new height.
        titleBarBackgroundView.layoutParams = lp
    }

    companion object {
        // 顶部渐变区比标题栏稍微高一点点
        private val titleBarPadding = DensityUtils.dpToPx(10f)
    }
}
