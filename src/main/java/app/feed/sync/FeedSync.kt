/*
 * Copies the current state of a Feed or User onto the equal copies held in a BaseItemAdapter's
 * items and refreshes each row it changes. syncPhotoInList and syncFeedInList pass a copy block to
 * applyToMatchingFeed, which matches by equals and stops at the first hit. syncUserInList has its
 * own loop that matches on the feed's user and updates every matching row.
 */
package app.feed.sync

import android.util.Pair
import androidx.core.util.Consumer
import app.base.main.feed.util.FeedUtils
import app.feed.util.copyVote
import app.list.adapter.BaseItemAdapter
import app.user.util.isPrivateUser
import app.user.util.setPrivateUser
import app.user.util.syncFollowStatus
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.model.user.User

/**
 * 把一个 Feed / User 的最新状态同步到 adapter 列表里相等的副本上。
 * 列表元素可能是 `Feed`，也可能是 `Pair`（Feed 在 first 或 second 位置）。
 */
object FeedSync {

    @JvmStatic
    fun syncUserInList(user: User?, adapter: BaseItemAdapter<*>?) {
        if (user == null || adapter == null) return
        val items = adapter.items ?: return
        for (i in items.indices) {
            val item = items[i] ?: continue
            var target: Feed? = null
            if (item is Feed) target = item
            // When both sides of a Pair are Feeds, first is used if its user matches, otherwise second.
            if (item is Pair<*, *>) when {
                item.first is Feed && (item.first as Feed).mUser == user -> target = item.first as Feed
                // second is taken without a user check, and the equality test below still skips it
                // when its user differs.
                item.second is Feed -> target = item.second as Feed
            }
            val feedUser = target?.mUser ?: continue
            // Only the follow, blocked, fans and private flags are copied onto the list's own User
            // object, which stays in place.
            if (feedUser == user) {
                feedUser.syncFollowStatus(user)
                feedUser.isBlocked = user.isBlocked
                feedUser.isFans = user.isFans
                feedUser.setPrivateUser(user.isPrivateUser())
                adapter.notifyItemChanged(i)
            }
        }
    }

    /** 同步目标 Feed 的 photo visible/comment/duet/download 状态。 */
    @JvmStatic
    fun syncPhotoInList(newFeed: Feed?, adapter: BaseItemAdapter<*>?) {
        val photo = newFeed?.mPhoto ?: return
        // If the list copy has no mPhoto, no status is copied but the row is still refreshed.
        applyToMatchingFeed(newFeed, adapter, Consumer { target ->
            target.mPhoto?.let {
                it.visibleStatus = photo.visibleStatus
                it.commentStatus = photo.commentStatus
                it.duetStatus = photo.duetStatus
                it.downloadStatus = photo.downloadStatus
            }
        })
    }

    /** 同步 vote/favorite/comment count 等 feed 级状态。 */
    @JvmStatic
    fun syncFeedInList(feed: Feed?, adapter: BaseItemAdapter<*>?) {
        if (feed == null) return
        applyToMatchingFeed(feed, adapter, Consumer { target ->
            target.copyVote(feed)
            FeedUtils.setFavorite(target, FeedUtils.isFavorite(feed))
            // Skipped when the list copy has no mPhoto or photoCount.
            target.mPhoto?.photoCount?.commentCount = FeedUtils.getCommentCount(feed)
        })
    }

    /**
     * 遍历 adapter，找到第一个与 [feed] 相等的 Feed（直接 Feed / Pair 内任一位置），执行 [block] 并刷新该项。
     * [block] 收到的是列表里的 Feed 副本，未必是 [feed] 本身。
     */
    fun applyToMatchingFeed(
            feed: Feed?,
            adapter: BaseItemAdapter<*>?,
            block: Consumer<Feed>,
    ) {
        // Nothing happens when feed, adapter or the adapter's items are null.
        if (feed == null || adapter == null) return
        val items = adapter.items ?: return
        for (i in items.indices) {
            val item = items[i] ?: continue
            when (item) {
                is Feed -> if (feed == item) {
                    block.accept(item)
                    adapter.notifyItemChanged(i)
                    return
                }
                is Pair<*, *> -> when {
                    // first is tested before second, so a Pair holding two equal feeds only
                    // updates first.
                    feed == item.first -> {
                        block.accept(item.first as Feed)
                        adapter.notifyItemChanged(i)
                        return
                    }
                    feed == item.second -> {
                        block.accept(item.second as Feed)
                        adapter.notifyItemChanged(i)
                        return
                    }
                }
            }
        }
    }
}
