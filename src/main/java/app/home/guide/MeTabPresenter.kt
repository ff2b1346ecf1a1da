/*
 * Styles the "me" tab when its model is bound, using colors read from the activity's theme
 * attributes. The icon gets a state drawable whose color changes when the view is selected, the
 * text gets the unselected color, and the layout gets a translucent gradient background built from
 * a color and a 55dp size. Views are looked up lazily by id, and nothing is styled if the caller
 * context has no activity.
 */
package app.home.guide

import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import app.homepage.state.HomeContext
import app.util2.AttrUtils
import com.dalrario.kwik.homepage.R
import com.xyz.library.mvps.Presenter

class MeTabPresenter : Presenter<Any, HomeContext>() {

    val mMeIconView: ImageView by lazyViewById(R.id.me_icon)
    val mMeTextView: TextView by lazyViewById(R.id.me_text)
    val mMeLayout: ConstraintLayout by lazyViewById(R.id.me_layout)

    override fun onModelBound(model: Any, callerContext: HomeContext) {
        super.onModelBound(model, callerContext)

        callerContext.activity?.let { activity ->
            mMeIconView.apply {
                val drawable = DrawableBuilder.stateDrawableBuilder(R.drawable.ic_me_28,
                        AttrUtils.getResourceId(activity, R.attr.mainTabUnSelectIconColor))
                drawable.withSelectedColorRes(AttrUtils.getResourceId(activity, R.attr.mainTabSelectIconColor))
                setImageDrawable(drawable.build())
            }

            // Only the unselected text color is set, so the label does not change color when the
            // tab is selected.
            mMeTextView.setTextColor(AttrUtils.getColor(activity, R.attr.mainTabUnSelectTextColor))

            mMeLayout.background = DrawableBuilder.gradientBuilder(R.color.color_7547ff, DensityUtils.dpToPx(55f)).build()
                    .apply {
                        // Alpha runs from 0 to 255, so 55 leaves the background about 22% opaque.
                        alpha = 55
                    }
        }
    }
}
