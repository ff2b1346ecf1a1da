/*
 * Shows a tag's banner image in the presenter's own view, first from the bound params and later
 * from matching tag events. It has no abstract members, so a subclass need add nothing to get this
 * behaviour.
 */
package app.tag.page.presenter

import app.image.placeholder.DraweeBinder
import app.search.util2.TagEvent
import app.search.util2.isSameTag
import app.tag.presenter.context.TagContext
import app.logging.music.CoverUrlResolver
import app.util2.AttrUtils
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.module.impl.tag.TagIntentParams
import com.dalrario.kwik.mvps.bindSelfView
import com.dalrario.kwik.tag.R
import com.facebook.drawee.drawable.ScalingUtils

abstract class CoverPresenter<T : TagIntentParams>: TagPagePresenter<T>() {

  protected val coverView: KwaiImageView by bindSelfView()

  protected fun showCover(url: String?) {
    // The theme's banner background attribute is passed as the placeholder resource for the image
    // load.
    val holder = AttrUtils.getResourceId(viewContext, R.attr.tag_activity_banner_bg)
    DraweeBinder.setImageUrlWithListener(coverView, url, holder, ScalingUtils.ScaleType.CENTER_CROP)
  }

  override fun onBind(model: T, callerContext: TagContext) {
    super.onBind(model, callerContext)
    val url = CoverUrlResolver.getBannerUrl(model)
    showCover(url)
  }

  fun onTagEvent(event: TagEvent) {
    // Events for any other tag are ignored, so a response for tag A never replaces the cover shown
    // for tag B.
    if (!event.isSameTag(model)) {
      return
    }
    val url = CoverUrlResolver.getBannerUrlForItem(event.response)
    showCover(url)
  }
}
