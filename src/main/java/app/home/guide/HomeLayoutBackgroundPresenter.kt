/*
 * Once a model is bound with a non-null activity, gives the view a DrawableBuilder.rounded
 * background. It uses the theme's mainTabUnSelectBackgroundColor and 55 dp. It also installs a
 * touch listener that consumes every event, so touches on this layout do not pass to views beneath
 * it.
 */
package app.home.guide

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import app.homepage.state.HomeContext
import app.util2.AttrUtils
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import com.dalrario.kwik.homepage.R
import com.xyz.library.mvps.Presenter

class HomeLayoutBackgroundPresenter : Presenter<Any, HomeContext>() {

    @SuppressLint("ClickableViewAccessibility")
    override fun onModelBound(model: Any, callerContext: HomeContext) {
        super.onModelBound(model, callerContext)
        callerContext.activity?.let { context ->
            view.background = DrawableBuilder.rounded(
                AttrUtils.getColor(
                    context,
                    R.attr.mainTabUnSelectBackgroundColor
                ), DensityUtils.dpToPx(55f)
            ).build()
            view.setOnTouchListener(ConsumeTouchListener)
        }
    }

    /**
     * Stateless singleton: it returns true for every event, so one instance serves all presenters.
     */
    private object ConsumeTouchListener : View.OnTouchListener {

        override fun onTouch(v: View?, event: MotionEvent?): Boolean {
            return true
        }
    }
}
