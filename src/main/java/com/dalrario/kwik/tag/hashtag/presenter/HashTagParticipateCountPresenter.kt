/*
 * Shows how many times a hashtag has been viewed in the root text view. onBind starts from the
 * intent params' photo count. Each HashTagResponseEvent for the same hashtag then replaces it with
 * the response's viewed count.
 */
package com.dalrario.kwik.tag.hashtag.presenter

import android.widget.TextView
import app.common.ui.ResourceUtils
import app.tag.page.presenter.TagPagePresenter
import app.tag.presenter.context.TagContext
import hashtag.event.HashTagResponseEvent
import app.util2.NumberFormatUtil
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams
import com.dalrario.kwik.tag.R
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.search.util2.isSameHashTag

class HashTagParticipateCountPresenter : TagPagePresenter<HashTagIntentParams>() {
  private val mCountView by lazy { rootView as TextView }

  override fun isEventBusEnabled() = true

  override fun onBind(model: HashTagIntentParams, callerContext: TagContext) {
    super.onBind(model, callerContext)
    showParticipateCount(model.photoCount)
  }

  /**
   * NumberFormatUtil shortens the count and the result goes into the view_number string, so both
   * paths render the same way.
   */
  private fun showParticipateCount(count: Int) {
    val viewed = NumberFormatUtil.formatCount(count)
    val text = ResourceUtils.getString(R.string.view_number, viewed)
    mCountView.text = text
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: HashTagResponseEvent) {
    if (!event.isSameHashTag(model)) {
      return
    }
    event.response.hashTag?.tagState?.apply {
      showParticipateCount(viewedCount)
    }
  }
}
