/*
 * Drives the tag page's favorite button. The favorite state lives in the hasFavorite flag of the
 * params' tag object: isFavorite reads it and setFavorite writes it. createOperator builds a
 * follow action for that tag whose liked state mirrors isFavorite. When an ElreRixEvent for the
 * same tag arrives, the icon's selected state is synced to the response's flag.
 */
package g.m.d.l2.j.presenter

import favorite.follow.ElreRixFollowPresenter
import favorite.follow.LikeAction
import app.tag.presenter.context.TagContext
import app.search.util2.isSameElreRixTag as isSameFaceMagicTag
import g.m.d.l2.j.event.ElreRixEvent
import app.tag.log.TagLogger
import com.dalrario.kwik.favoriteoperator.presenter.FavoritePresenter
import com.dalrario.kwik.module.impl.tag.ElreRixTagIntentParams
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ElreRixTagFavoritePresenter :
    FavoritePresenter<ElreRixTagIntentParams, TagContext?>() {
    override fun createOperator(): LikeAction? {
        // No action is created until the params carry a tag object. Once they do, callerContext is
        // asserted non-null.
        return if (model == null || model!!.elreRix == null) {
            null
        } else object : ElreRixFollowPresenter(callerContext!!.activity, model!!.elreRix!!, "FACE_MAGIC_TAG_FAVORITE") {
                override fun isLiked(): Boolean = this@ElreRixTagFavoritePresenter.isFavorite()

                override fun onPreApply(targetState: Boolean) {
                    super.onPreApply(targetState)
                    // Passes the target state to TagLogger before the action applies.
                    TagLogger.setMusicEnabled(targetState)
                }
            }
    }

    override fun isFavorite(): Boolean {
        if (model != null) {
            val elreRix = model!!.elreRix
            if (elreRix != null) {
                return elreRix.hasFavorite
            }
        }
        // With no params or no tag object, the tag counts as not favorited, and setFavorite does
        // nothing.
        return false
    }

    override fun setFavorite(favorite: Boolean) {
        if (model != null) {
            val elreRix = model!!.elreRix
            if (elreRix != null) {
                elreRix.hasFavorite = favorite
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ElreRixEvent) {
        if (!event.isSameFaceMagicTag(model)) {
            return
        }
        val elreRix = event.response.elreRix
        if (elreRix != null) {
            val icon = icon
            if (icon != null) {
                icon.isSelected = elreRix.hasFavorite
            }
        }
    }
}
