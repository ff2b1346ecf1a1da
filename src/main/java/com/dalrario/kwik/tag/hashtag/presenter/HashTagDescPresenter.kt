/*
 * Shows a hashtag's description in an expandable text view. onCreate sets up the tinted down-arrow
 * ellipsis and a tap that toggles expansion. onBind fills the text from the intent params' tag
 * info, and each HashTagResponseEvent for the same hashtag then replaces it with the response
 * description.
 */
package com.dalrario.kwik.tag.hashtag.presenter

import app.config.DrawableBuilder
import app.common.ui.setOnFilterClickListener
import app.tag.page.presenter.TagPagePresenter
import app.tag.presenter.context.TagContext
import hashtag.event.HashTagResponseEvent
import app.util2.AttrUtils
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.tag.R
import com.dalrario.widget.textview.ExpandTextView
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.search.util2.isSameHashTag

class HashTagDescPresenter : TagPagePresenter<HashTagIntentParams>() {
  private val mDescTextView by bindView<ExpandTextView>(R.id.tag_desc_view)

  override fun isEventBusEnabled() = true

  override fun onCreate() {
    super.onCreate()
    val color = AttrUtils.getResourceId(viewContext, R.attr.theme_icon_color)
    mDescTextView.setEllipsis(
      "…", DrawableBuilder.tinted(R.drawable.ic_moredown_white_16, color).apply { withSelected(false) }.build()
    )
    mDescTextView.setOnFilterClickListener {
      if (mDescTextView.isExpanded) {
        mDescTextView.collapse()
      } else {
        mDescTextView.expand()
      }
    }
  }

  override fun onBind(model: HashTagIntentParams, callerContext: TagContext) {
    super.onBind(model, callerContext)
    // Any missing link in tagInfo?.tagInfo gives null text.
    mDescTextView.originText = model.tagInfo?.tagInfo?.description
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: HashTagResponseEvent) {
    if (!event.isSameHashTag(model)) {
      return
    }
    // If hashTag or tagInfo is null, the block is skipped and the text stays as bound.
    event.response.hashTag?.tagInfo?.apply {
      if (description.isEmpty()) {
        // Because apply is inlined, this returns from onEvent itself, so an empty description
        // keeps the current text.
        return
      }
      mDescTextView.originText = description
    }
  }
}
