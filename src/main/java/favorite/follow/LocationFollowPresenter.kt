/*
 * Connects a location tag to LikeAction. The follow state is read from isTagFollowed, which is set
 * to the new value once the base class has posted its event.
 */
package favorite.follow

import app.page.ThemedPageActivity
import com.dalrario.kwik.model.tag.LocationTag

open class LocationFollowPresenter(activity: ThemedPageActivity, private val mLocation: LocationTag, source: String) : LikeAction(activity,
        4, mLocation.tagId, source) {
    override fun isLiked(): Boolean {
        return mLocation.isTagFollowed
    }

    override fun postLikeEvent(like: Boolean) {
        super.postLikeEvent(like)
        mLocation.isTagFollowed = like
    }
}
