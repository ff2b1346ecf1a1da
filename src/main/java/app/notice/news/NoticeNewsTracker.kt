package app.notice.news

import android.os.Bundle
import app.evmero.log.LogManager

/**
 * Logs what the user does with the notices: opening a comment or activity notice (with the user
 * it is from) and following or unfollowing a follower from the list.
 */
object NoticeNewsTracker {

    @JvmStatic
    fun reportCommentNewsCheck(userId: String?) {
        LogManager.getInstance().addShowEventWithBundle("COMMENT_NEWS_CHECK", userBundle(userId))
    }

    @JvmStatic
    fun reportActivityNewsCheck(userId: String?) {
        LogManager.getInstance().addShowEventWithBundle("ACTIVITY_NEWS_CHECK", userBundle(userId))
    }

    @JvmStatic
    fun reportFollowUser(userId: String?, follow: Boolean) {
        val bundle = userBundle(userId)
        bundle.putBoolean("follow", follow)
        LogManager.getInstance().addShowEventWithBundle("FOLLOWER_NEWS_FOLLOW", bundle)
    }

    private fun userBundle(userId: String?): Bundle {
        val bundle = Bundle()
        bundle.putString("user_id", userId ?: "")
        return bundle
    }
}
