/*
 * Once the view is bound, replaces its background with a rectangular top-to-bottom gradient
 * between the color resources color_transparent and color_000000, built through DrawableBuilder.
 */
package app.home.guide

import android.graphics.drawable.GradientDrawable
import app.homepage.state.HomeContext
import app.config.DrawableBuilder
import com.dalrario.kwik.homepage.R
import com.xyz.library.mvps.Presenter

class HomeBottomShadowPresenter : Presenter<Any, HomeContext>() {
    override fun onViewBound() {
        super.onViewBound()
        view.background =
            DrawableBuilder.gradient(GradientDrawable.RECTANGLE).withGradient(
                intArrayOf(R.color.color_transparent, R.color.color_000000),
                GradientDrawable.Orientation.TOP_BOTTOM
            ).build()
    }
}
