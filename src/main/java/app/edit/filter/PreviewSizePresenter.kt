/*
 * Places the player view on screen once the project is bound, based on the project's original
 * aspect ratio compared with the screen's real aspect ratio. A project at least as wide as the
 * screen is fitted to the screen width, and the height left over decides among a fullscreen
 * window, a top-anchored view, or a centered view with half of a 52 dp bottom margin. A narrower
 * project is anchored to the top with that half margin.
 */
package app.edit.filter

import android.view.Gravity
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import app.common.ui.DensityUtils
import app.edit.presenter.host.EditContext
import app.edit.presenter.param.EditProject
import app.tab.AppContext
import app.util2.NotchHeights
import app.util2.ScreenSize
import com.dalrario.kwik.edit.R

class PreviewSizePresenter : BasePresenter() {
    val playerView by lazyViewById<View>(R.id.player_view)

    override fun onModelBound(
        model: EditProject,
        callerContext: EditContext
    ) {
        super.onModelBound(
            model,
            callerContext
        )
        if(isModelBound()){
            return
        }
        val sw = model.originProjectWidth.toFloat()
        val sh = model.originProjectHeight.toFloat()
        // Example: a 1080×1920 project (0.5625) on a 1080×2400 screen (0.45) takes the first
        // branch; the fitted height is 1920, leaving 480 px; with an 80 px notch and a 156 px
        // margin, 480 is at least 236, so the view is centered with a 78 px bottom margin.
        val initViewSize = sw / sh
        var vw = ScreenSize.getRealWidth().toFloat()
        var vh = ScreenSize.getRealHeight().toFloat()
        val notchHeight = NotchHeights.getNotchHeight(AppContext.getContext())
        val viewAspectRatio = vw / vh
        val layoutParamsGravity: Int
        val layoutParamsBottomMargin: Int
        var hasParams: Boolean
        if (initViewSize >= viewAspectRatio) {
            val height = vw / initViewSize
            val tmpEmptyH = vh.toInt() - height.toInt()
            // The leftover height is too small even for the notch, so the layout params are left
            // alone and the window goes fullscreen instead.
            if (tmpEmptyH < notchHeight) {
                hasParams = false
                layoutParamsGravity = 0
                layoutParamsBottomMargin = 0
            } else if (tmpEmptyH < (notchHeight + bottomMargin)) {
                hasParams = true
                layoutParamsGravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                layoutParamsBottomMargin = 0
            } else {
                hasParams = true
                layoutParamsGravity = Gravity.CENTER
                layoutParamsBottomMargin = bottomMargin / 2
            }
        } else {
            layoutParamsGravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
            layoutParamsBottomMargin = bottomMargin / 2
            hasParams = true
        }
        if (hasParams) {
            // The cast requires the player view's parent to be a FrameLayout.
            val params = playerView.getLayoutParams() as FrameLayout.LayoutParams
            params.gravity = layoutParamsGravity
            params.bottomMargin = layoutParamsBottomMargin
            playerView.requestLayout()
        } else {
            //剩余高度不足，全屏显示

            val window: Window? = callerContext.activity?.window
            if (window != null) {
                // Adding FLAG_FULLSCREEN and clearing FLAG_FORCE_NOT_FULLSCREEN hides the status
                // bar; a null activity or window skips this step, but the layout is still
                // requested.
                window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
                window.clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN)
            }
            view.requestLayout()

        }

    }


    companion object {
        /**
         * Computed once, when the companion object is first initialized.
         */
        private val bottomMargin = DensityUtils.dpToPx(52f)
    }
}
