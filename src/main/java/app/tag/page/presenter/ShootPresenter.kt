/*
 * Shows the untinted shoot icon when the view attaches; no click handling is set here, so
 * subclasses must add any.
 */
package app.tag.page.presenter

import android.widget.ImageView
import app.config.DrawableBuilder
import com.dalrario.kwik.module.impl.tag.TagIntentParams
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.tag.R

abstract class ShootPresenter<T : TagIntentParams>: TagPagePresenter<T>() {

  protected val shootView: ImageView by bindView(R.id.shoot_view)

  override fun onViewAttached() {
    super.onViewAttached()
    shootView.setImageDrawable(DrawableBuilder.create(R.drawable.ic_home_shoot_xl).build())
  }
}
