/*
 * Shows the face magic tag's description in an expandable text view. onCreate sets the view up
 * once, with a tinted down-arrow ellipsis and a tap that toggles expansion. onBind fills the text
 * from the intent params, and later ElreRixEvents for the same tag replace it with the loaded
 * description.
 */
package com.dalrario.kwik.tag.elrerix.presenter

import app.config.DrawableBuilder
import app.common.ui.setOnFilterClickListener as onFilterClick
import app.tag.page.presenter.TagPagePresenter
import app.tag.presenter.context.TagContext
import g.m.d.l2.j.event.ElreRixEvent
import app.util2.AttrUtils
import com.dalrario.kwik.module.impl.tag.ElreRixTagIntentParams
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.tag.R
import com.dalrario.widget.textview.ExpandTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.search.util2.isSameElreRixTag as isSameFaceMagicTag

class ElreRixTagDescPresenter : TagPagePresenter<ElreRixTagIntentParams>() {
  private val mDescTextView by bindView<ExpandTextView>(R.id.tag_desc_view)

  override fun onCreate() {
    super.onCreate()
    // The theme attribute is resolved to a resource id so the arrow icon follows the current
    // theme's icon color.
    val color = AttrUtils.getResourceId(viewContext, R.attr.theme_icon_color)
    mDescTextView.setEllipsis(
      "…", DrawableBuilder.tinted(R.drawable.ic_moredown_white_16, color).apply { withSelected(false) }
        .build()
    )
    mDescTextView.onFilterClick {
      // Each tap flips the state: an expanded view collapses and a collapsed one expands.
      if (mDescTextView.isExpanded) {
        mDescTextView.collapse()
      } else {
        mDescTextView.expand()
      }
    }
  }

  override fun onBind(model: ElreRixTagIntentParams, callerContext: TagContext) {
    super.onBind(model, callerContext)
    mDescTextView.originText = model.elreRix?.description
  }

  /**
   * Needed for onEvent to receive ElreRixEvent; without it the description only ever comes from
   * the intent params.
   */
  override fun isEventBusEnabled(): Boolean = true

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: ElreRixEvent) {
    // Every registered page receives each ElreRixEvent, so events for a different face magic tag
    // are ignored.
    if (!event.isSameFaceMagicTag(model)) {
      return
    }
    val response = event.response.elreRix
    // A null or empty description in the response leaves the text from onBind in place rather than
    // clearing it.
    if (response?.description.isNullOrEmpty()) {
      return
    }
    mDescTextView.originText = response?.description
  }
}
