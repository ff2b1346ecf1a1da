/*
 * Connects a feed's follow button to LikeAction, reading and writing its favourite state through
 * FeedUtils. After a successful toggle it posts the author's status on the default EventBus. When
 * the toggle is a follow, it also asks the throttled rating controller to show, passing the
 * current time.
 */
package favorite.follow

import app.feed.article.getExpTag
import app.feed.model.UserStatus2
import app.base.main.feed.util.FeedUtils
import app.rating.ThrottledRatingController
import app.user.util.getUserId
import app.page.ThemedPageActivity as BaseActivity
import com.dalrario.kwik.model.Feed

open class FeedFollowPresenter(activity: BaseActivity, private val mFeed: Feed, source: String) : LikeAction(activity,
    1, FeedUtils.getFeedId(mFeed), source, mFeed.getExpTag()
) {
    override fun isLiked(): Boolean {
        return FeedUtils.isFavorite(mFeed)
    }

    override fun onSuccess(like: Boolean) {
        super.onSuccess(like)
        // The event carries the author's id with true in both cases, whether like is true or
        // false.
        org.greenrobot.eventbus.EventBus.getDefault().post(UserStatus2(mFeed.mUser.getUserId(), true))
        if (like) {
            ThrottledRatingController.instance.show(System.currentTimeMillis())
        }
    }

    override fun postLikeEvent(like: Boolean) {
        super.postLikeEvent(like)
        FeedUtils.setFavorite(mFeed, like)
    }
}
