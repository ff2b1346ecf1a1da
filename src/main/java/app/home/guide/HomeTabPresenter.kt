/*
 * Once a model is bound with a non-null activity, styles the home tab from theme attributes. The
 * icon becomes a state icon whose color follows the selected state, the label takes the unselected
 * text color and the layout background is cleared.
 */
package app.home.guide

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.homepage.state.HomeContext
import app.util2.AttrUtils
import app.config.DrawableBuilder
import com.dalrario.kwik.homepage.R
import com.xyz.library.mvps.Presenter

class HomeTabPresenter : Presenter<Any, HomeContext>() {

    /**
     * Looked up lazily by id on first access, which happens in onModelBound.
     */
    private val mHomeIconView by lazyViewById<ImageView>(R.id.home_icon)
    private val mHomeTextView by lazyViewById<TextView>(R.id.home_text)
    private val mHomeLayout by lazyViewById<LinearLayout>(R.id.home_layout)

    override fun onModelBound(model: Any, callerContext: HomeContext) {
        super.onModelBound(model, callerContext)
        // With no activity, none of the styling below is applied.
        callerContext.activity?.let { context ->
            mHomeIconView.setImageDrawable(
                DrawableBuilder
                    .stateIcon(
                        R.drawable.ic_home_28,
                        AttrUtils.getResourceId(context, R.attr.mainTabUnSelectIconColor)
                    ).apply {
                        withSelectedColorRes(
                            AttrUtils.getResourceId(
                                context,
                                R.attr.mainTabSelectIconColor
                            )
                        )
                    }
                    .build()
            )
            // The label gets a fixed unselected color resolved from the theme, not a state list.
            mHomeTextView.setTextColor(
                AttrUtils.getColor(
                    context,
                    R.attr.mainTabUnSelectTextColor
                )
            )
            mHomeLayout.background = null
        }
    }
}
