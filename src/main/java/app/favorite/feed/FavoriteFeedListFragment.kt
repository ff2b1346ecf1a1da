/*
 * Shows favorited feeds in a two-column vertical staggered grid, giving the base list page its
 * adapter, pager and layout manager. It keeps visible items in step with feed, photo and user
 * changes posted on the default EventBus. The fragment registers in onCreate and again in
 * onViewCreated, each time guarded by isRegistered, and unregisters in onDestroyView, so a view
 * rebuilt after onDestroyView registers again. Each handler runs on the main thread and passes the
 * changed object together with adapter2 to FeedSync.
 */
package app.favorite.feed

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils as ResourcesUtil
import favorite.page.FavoriteListPage
import favorite.photo.adapter.FavoritePhotoAdapter
import favorite.photo.list.FavoritePhotoPager
import app.feed.model.UserResult
import home.feed.list.spacing.SpacingDecoration
import app.feed.praise.FeedHolder
import app.feed.sync.FeedSync
import app.list.adapter.BaseItemAdapter
import app.model.response.PassBackFeedPage
import app.paging.model.PagedCollection
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.model.Feed
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FavoriteFeedListFragment : FavoriteListPage<Feed, PassBackFeedPage>() {
    override fun getEmptyTitle(): String = ResourcesUtil.getString(R.string.content_empty_tips)

    override fun createAdapter(): BaseItemAdapter<Feed> {
        return FavoritePhotoAdapter()
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // 1 shl 1 is 2, the value of GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS, so the grid may move
        // items between columns to close gaps left by uneven item heights.
        layoutManager.gapStrategy = 1 shl 1
        return layoutManager
    }

    override fun createPresenter(): PagedCollection<PassBackFeedPage, Feed> {
        return FavoritePhotoPager()
    }

    /**
     * Sets favorite back to true on the restored item's photo; a feed with no photo is left as is.
     */
    override fun onItemRestored(item: Feed) {
        item.mPhoto?.apply { this.favorite = true }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        // 4dp in pixels serves as both the side padding and the spacing between items, so the
        // outer edges match the inner gaps.
        val x = DensityUtils.dpToPx(4f)
        recyclerView!!.setPadding(x, 0, x, 0)
        recyclerView!!.addItemDecoration(SpacingDecoration(x, x))
        recyclerView!!.setVerticalScrollBarEnabled(false)
    }

    /**
     * Receives the FeedHolder from app.feed.praise; Kotlin picks the overload by parameter type,
     * and the second handler takes a different FeedHolder class.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(liveUpdateEvent: FeedHolder) {
        FeedSync.syncFeedInList(liveUpdateEvent.feed, adapter2)
    }

    /**
     * Handles app.feed.model.FeedHolder, but syncs only the photo part of the feed into the list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(privacyChangeEvent: app.feed.model.FeedHolder) {
        FeedSync.syncPhotoInList(privacyChangeEvent.feed, adapter2)
    }

    /**
     * A user change can touch many rows, so FeedSync gets the whole adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserResult) {
        FeedSync.syncUserInList(event.user, adapter2)
    }
}
