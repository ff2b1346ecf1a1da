/*
 * Connects a tag detail to LikeAction. The follow state is isTagFollowed, which is set to the new
 * value after the base event is posted.
 */
package favorite.follow

import app.tag.model.TagDetail
import app.page.ThemedPageActivity

open class HashTagFollowPresenter(activity: ThemedPageActivity, private val mHashTag: TagDetail, source: String) : LikeAction(activity,
        2, mHashTag.tagInfo?.tagId ?: "", source) {
    override fun isLiked(): Boolean {
        return mHashTag.isTagFollowed
    }


    override fun postLikeEvent(like: Boolean) {
        super.postLikeEvent(like)
        mHashTag.isTagFollowed = like
    }
}
