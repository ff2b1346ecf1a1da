/*
 * Shows the tag's thumbnail in the presenter's own image view, center-cropped, passing the
 * ic_hashtags_effect drawable along with the URL. The URL comes from CoverUrlResolver. On bind it
 * is resolved from the intent params. Whenever an ElreRixEvent for the same tag arrives, it is
 * resolved from the response instead.
 */
package g.m.d.l2.j.presenter

import app.image.placeholder.DraweeBinder
import app.tag.page.presenter.TagPagePresenter
import app.tag.presenter.context.TagContext
import app.search.util2.isSameElreRixTag as isSameFaceMagicTag
import g.m.d.l2.j.event.ElreRixEvent
import app.logging.music.CoverUrlResolver
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.module.impl.tag.ElreRixTagIntentParams
import com.dalrario.kwik.mvps.bindSelfView
import com.dalrario.kwik.tag.R
import com.facebook.drawee.drawable.ScalingUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ElreRixTagThumbnailPresenter : TagPagePresenter<ElreRixTagIntentParams>() {
    private val mAvatarView: KwaiImageView by bindSelfView()

    /**
     * Opts in to the event bus so onEvent below receives ElreRixEvent.
     */
    override fun isEventBusEnabled(): Boolean {
        return true
    }

    override fun onBind(model: ElreRixTagIntentParams, callerContext: TagContext) {
        super.onBind(model, callerContext)
        DraweeBinder.setImageUrlWithListener(
            mAvatarView, CoverUrlResolver.getCoverUrl(
                model
            ), R.drawable.ic_hashtags_effect, ScalingUtils.ScaleType.CENTER_CROP
        )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ElreRixEvent) {
        // Events for other tags are ignored.
        if (!event.isSameFaceMagicTag(model)) {
            return
        }
        // Unlike onBind, the URL is resolved from the whole response, and the image is reloaded
        // without first checking that the response holds a tag object.
        DraweeBinder.setImageUrlWithListener(
            mAvatarView,
            CoverUrlResolver.getCoverUrlForItem(event.response),
            R.drawable.ic_hashtags_effect,
            ScalingUtils.ScaleType.CENTER_CROP
        )
    }
}
