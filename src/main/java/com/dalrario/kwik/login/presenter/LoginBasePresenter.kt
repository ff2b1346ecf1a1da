/*
 * Gives login presenters one shared look on bind: the parent binding runs first, then the bound
 * view's background is replaced with a rounded rectangle built from the dp radius below and a
 * stroke color read from the credential's theme attribute.
 */
package com.dalrario.kwik.login.presenter

import android.view.View
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import app.login.model.LoginCredential
import app.core.presenter.Presenter2
import app.util2.AttrUtils
import com.dalrario.kwik.login.R

abstract class LoginBasePresenter : Presenter2<Any, LoginCredential>() {
  /**
   * Lazy, so context3 is read on first access and that value is kept for the presenter's lifetime.
   */
  val activity by lazy { context3.user }
  /**
   * Given in dp and converted to pixels on every bind.
   */
  private val radius = 100.0f

  override fun onBind2(model: Any, callerContext: LoginCredential) {
    super.onBind2(model, callerContext)

    // Transparent rounded background with a 1dp stroke in the theme's stroke color
    getView2<View>().background = DrawableBuilder.rect(0, DensityUtils.dpToPx(radius))
        .apply {
          withStroke(AttrUtils.getResourceId(callerContext.user, R.attr.login_activity_login_stroke_color),
              DensityUtils.dpToPx(1.0f))
        }
        .build()
  }
}
