package app.tag.page.presenter

import android.widget.ImageView
import app.config.DrawableBuilder
import app.tag.log.TagLogger
import app.tag.presenter.context.TagContext
import app.util2.AttrUtils
import app.common.ui.setOnFilterClickListener
import com.dalrario.kwik.module.impl.tag.TagIntentParams
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.tag.R

abstract class SharePresenter<T : TagIntentParams>: TagPagePresenter<T>() {

  protected val shareView: ImageView by bindView(R.id.share_view)

  override fun onViewAttached() {
    super.onViewAttached()
    val color = AttrUtils.getResourceId(viewContext, R.attr.theme_icon_color)
    shareView.setImageDrawable(DrawableBuilder.tinted(R.drawable.ic_share_white_24, color).build())
  }

  /**
   * Logs the share before the subclass acts. Overrides should call super to keep the log.
   */
  protected open fun onShare() {
    TagLogger.logShare(model)
    onShared()
  }

  /**
   * Subclasses perform the actual share after logging has run.
   */
  protected abstract fun onShared()

  override fun onBind(model: T, callerContext: TagContext) {
    super.onBind(model, callerContext)
    // The click is wired in onBind because the logged model is set there.
    shareView.setOnFilterClickListener { onShare() }
  }
}
