/*
 * Shows a hashtag's cover in the root image view. onBind loads a cover URL from the intent params.
 * Each HashTagResponseEvent for the same hashtag then reloads it from the response. Both loads use
 * the default hashtag avatar as the placeholder and crop to the center.
 */
package com.dalrario.kwik.tag.hashtag.presenter

import app.image.placeholder.DraweeBinder
import app.logging.music.CoverUrlResolver
import hashtag.event.HashTagResponseEvent
import app.tag.page.presenter.TagPagePresenter
import app.tag.presenter.context.TagContext
import app.search.util2.isSameHashTag
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams
import com.dalrario.kwik.tag.R
import com.facebook.drawee.drawable.ScalingUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HashTagAvatarPresenter : TagPagePresenter<HashTagIntentParams>() {
  /**
   * The root view is cast on first use, so it must be a KwaiImageView or that access throws.
   */
  private val mAvatarView by lazy {
    rootView as KwaiImageView
  }

  override fun isEventBusEnabled() = true

  override fun onBind(model: HashTagIntentParams, callerContext: TagContext) {
    super.onBind(model, callerContext)
    DraweeBinder.setImageUrlWithListener(
      mAvatarView,
      CoverUrlResolver.getCoverUrl(model),
      R.drawable.ic_hashtags_default_avatar,
      ScalingUtils.ScaleType.CENTER_CROP
    )
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: HashTagResponseEvent) {
    // Events for other hashtags are ignored.
    if (!event.isSameHashTag(model)) {
      return
    }
    DraweeBinder.setImageUrlWithListener(
      mAvatarView,
      CoverUrlResolver.getCoverUrlForItem(event.response),
      R.drawable.ic_hashtags_default_avatar,
      ScalingUtils.ScaleType.CENTER_CROP
    )
  }
}
