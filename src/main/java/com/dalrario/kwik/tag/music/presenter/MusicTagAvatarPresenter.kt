/*
 * Loads the music tag's cover into the avatar image, using a music-hashtag placeholder and
 * center-crop scaling. On bind, the cover URL is resolved from the bound params. It is loaded
 * again from the response of each MusicTagResponseEvent for the same music tag.
 */
package com.dalrario.kwik.tag.music.presenter

import app.image.placeholder.DraweeBinder
import app.logging.music.CoverUrlResolver
import app.tag.music.event.MusicTagResponseEvent
import app.tag.page.presenter.TagPagePresenter
import app.tag.presenter.context.TagContext
import app.search.util2.isSameMusicTag
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams
import com.dalrario.kwik.tag.R
import com.facebook.drawee.drawable.ScalingUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicTagAvatarPresenter : TagPagePresenter<MusicTagIntentParams>() {

    private val avatarViewLazy = lazy { rootView as KwaiImageView }

    override fun onBind(model: MusicTagIntentParams, callerContext: TagContext) {
        super.onBind(model, callerContext)
        // The URL comes from the params through getCoverUrl here, but from the response item
        // through getCoverUrlForItem in onEvent.
        val url = CoverUrlResolver.getCoverUrl(model)
        DraweeBinder.setImageUrlWithListener(mAvatarView, url, R.drawable.ic_hashtags_music, ScalingUtils.ScaleType.CENTER_CROP)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MusicTagResponseEvent) {
        // Responses for other music tags are ignored, as decided by isSameMusicTag against the
        // bound model.
        if (!event.isSameMusicTag(model)) {
            return
        }
        val url = CoverUrlResolver.getCoverUrlForItem(event.response)
        // Uses the same placeholder and scale type as onBind.
        DraweeBinder.setImageUrlWithListener(mAvatarView, url, R.drawable.ic_hashtags_music, ScalingUtils.ScaleType.CENTER_CROP)
    }

    override fun isEventBusEnabled(): Boolean {
        return true
    }

    val mAvatarView: KwaiImageView
        get() = avatarViewLazy.value
}
