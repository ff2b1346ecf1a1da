/*
 * Drives the music tag's favorite button. It builds a follow action for the model's music and
 * reads and writes the hasFavorite flag on that music. It also updates the icon when a response
 * for the same music tag arrives. The action takes its liked state from this presenter, and each
 * toggle is logged as a music collect event.
 */
package app.tag.music.presenter

import favorite.follow.LikeAction
import favorite.follow.MusicFollowPresenter
import app.search.util2.isSameMusicTag
import app.tag.log.TagLogger
import app.tag.music.event.MusicTagResponseEvent
import app.tag.presenter.context.TagContext
import com.dalrario.kwik.favoriteoperator.presenter.FavoritePresenter
import com.dalrario.kwik.module.impl.tag.MusicTagIntentParams
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MusicTagFavoritePresenter : FavoritePresenter<MusicTagIntentParams, TagContext>() {


    /**
     * Returns null when the model has no music; when music is present, context must be non-null.
     */
    override fun createOperator(): LikeAction? {
        var operator: MusicFollowPresenter? = null

        if (model?.music != null) {
            operator = object : MusicFollowPresenter(context!!.activity, model?.music!!, "MUSIC_TAG_FAVORITE") {

                // Defers to the model's flag, so the action and this presenter report the same
                // state.
                override fun isLiked(): Boolean {
                    return this@MusicTagFavoritePresenter.isFavorite()
                }

                // Runs the superclass step first, then logs the requested follow state.
                override fun onPreApply(isFollow: Boolean) {
                    super.onPreApply(isFollow)
                    TagLogger.setMusicEnabled(isFollow)
                }

            }
        }
        return operator
    }

    override fun isFavorite(): Boolean {
        return model?.music?.hasFavorite ?: false
    }

    /**
     * Does nothing when there is no music to store the flag on.
     */
    override fun setFavorite(isFavorite: Boolean) {
        if (model != null && model?.music != null) {
            model?.music?.hasFavorite = isFavorite
        }
    }

    /**
     * Only the icon's selected state follows the response; the model's flag is not changed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MusicTagResponseEvent) {
        if (event.isSameMusicTag(model)) {
            val response = event.response
            response.music?.let {
                icon?.isSelected = it.hasFavorite
            }
        }
    }
}
