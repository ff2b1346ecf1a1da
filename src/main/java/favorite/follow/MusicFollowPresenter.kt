/*
 * Connects a music item to LikeAction, using its hasFavorite flag as the follow state and updating
 * it after the base event.
 */
package favorite.follow

import app.page.ThemedPageActivity
import com.dalrario.kwik.model.Music

/**
 * A null music id is passed on as an empty string.
 */
open class MusicFollowPresenter(activity: ThemedPageActivity, private val music: Music, source: String) : LikeAction(activity,
        5, music.id ?: "", source) {
    override fun isLiked(): Boolean {
        return music.hasFavorite
    }

    override fun postLikeEvent(like: Boolean) {
        super.postLikeEvent(like)
        music.hasFavorite = like
    }
}
