/*
 * Back button for tag pages: the icon is tinted once when the view attaches, and each bind sets a
 * click listener that sends back to the hosting activity.
 */
package app.tag.page.presenter

import android.widget.ImageView
import app.config.DrawableBuilder
import app.tag.presenter.context.TagContext
import app.util2.AttrUtils
import app.common.ui.setOnFilterClickListener
import com.dalrario.kwik.module.impl.tag.TagIntentParams
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.tag.R

class BackPresenter<T : TagIntentParams>: TagPagePresenter<T>() {

  private val backView: ImageView by bindView(R.id.back_view)

  override fun onViewAttached() {
    super.onViewAttached()
    // The tint comes from a theme attribute, so the icon follows the current theme.
    val color = AttrUtils.getResourceId(viewContext, R.attr.theme_icon_color)
    backView.setImageDrawable(DrawableBuilder.tinted(R.drawable.ic_back_white_24, color).build())
  }

  override fun onBind(model: T, callerContext: TagContext) {
    super.onBind(model, callerContext)
    // callerContext.activity is read when the click happens, so it must be assigned by then or the
    // lateinit access throws.
    backView.setOnFilterClickListener {
      callerContext.activity.onBackPressed()
    }
  }
}
