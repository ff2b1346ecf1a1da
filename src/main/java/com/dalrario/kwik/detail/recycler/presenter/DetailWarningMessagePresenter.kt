/*
 * Shows the feed key as a rounded warning banner and hides the banner when the key is null or
 * empty. After layout, the banner is moved down by the description view's height. Views are looked
 * up by id through bindView, and the corner radius is shared by every instance.
 */
package com.dalrario.kwik.detail.recycler.presenter

import android.view.View
import android.widget.TextView

import app.common.ui.DensityUtils
import app.common.ui.ViewClickUtils
import app.config.DrawableBuilder
import app.base.ui.page.activity.statusbar.StatusBarUtils

import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.mvps.bindView

import detail.presenter.DetailContext
import detail.presenter.DetailPresenterBase

class DetailWarningMessagePresenter: DetailPresenterBase() {

  companion object{
    /**
     * 14dp is converted to pixels once, when the companion object initialises.
     */
    private val cornerRadius: Float = DensityUtils.dpToPx(14f).toFloat()
  }

  private val warningLayout by bindView<View>(R.id.warning_root_view)
  private val warningMessageView by bindView<TextView>(R.id.warning_message_view)
  private val titleDescView by bindView<TextView>(R.id.description_view)

  override fun onBind(model: DetailFeed, callerContext: DetailContext) {
    super.onBind(model, callerContext)
    val feedKey = model.getFeedKey()
    if (feedKey.isNullOrEmpty()) {
      warningLayout.visibility = View.GONE
    } else {
      warningLayout.visibility = View.VISIBLE
      warningLayout.background = DrawableBuilder.roundRect(R.color.color_383831_alpha_27, cornerRadius).build()
      warningMessageView.text = feedKey
      // The status bar margin is added only when the banner is shown.
      StatusBarUtils.addMarginToViews(warningLayout)
    }

    // Push the warning below the description once its height is known.
    ViewClickUtils.doOnGlobalLayout(titleDescView) {
      warningLayout.translationY = titleDescView.height.toFloat()
    }
  }
}
