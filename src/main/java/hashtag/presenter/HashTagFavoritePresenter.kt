/*
 * Drives the follow button on a hashtag page. A follow action exists only once tag detail is
 * loaded, and it logs the new follow state before the base action applies it. The favorite state
 * is read from and written to the params' tagFollowed field. A response event for the same tag
 * sets the icon's selected state from the server's value.
 */
package hashtag.presenter

import favorite.follow.HashTagFollowPresenter
import favorite.follow.LikeAction
import app.tag.presenter.context.TagContext
import app.search.util2.isSameHashTag
import hashtag.event.HashTagResponseEvent
import app.tag.log.TagLogger
import com.dalrario.kwik.favoriteoperator.presenter.FavoritePresenter
import com.dalrario.kwik.module.impl.tag.HashTagIntentParams
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

public class HashTagFavoritePresenter :
    FavoritePresenter<HashTagIntentParams, TagContext>() {

    override fun createOperator(): LikeAction? {
        val params = getModel()
        // Returning null means no follow action until a response has set tagInfo.
        params?.tagInfo ?: return null
        return object : HashTagFollowPresenter(
            getCallerContext()!!.activity, getModel()?.tagInfo!!, "HASHTAG_FAVORITE"
        ) {
            override fun onPreApply(liked: Boolean) {
                super.onPreApply(liked)
                TagLogger.setHashtagEnabled(liked)
            }
        }
    }

    override fun isFavorite(): Boolean {
        return getModel()?.tagFollowed ?: false
    }

    override fun setFavorite(favorite: Boolean) {
        getModel()?.tagFollowed = favorite
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun onEvent(event: HashTagResponseEvent) {
        // Events for other hashtags are ignored, so several open tag pages do not affect each
        // other.
        if (!event.isSameHashTag(getModel())) return
        val hashTag = event.response.hashTag ?: return
        getIcon()?.isSelected = hashTag.isTagFollowed
    }
}
