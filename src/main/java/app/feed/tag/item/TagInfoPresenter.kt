/*
 * Shows the tag title and compact post count of a tag feed card only when the feed has a cover
 * thumbnail; otherwise both views are GONE. It stays on the default EventBus from view attach
 * until onDestroy2. A FeedWrapper for its own feed that lacks a cover thumbnail makes both views
 * visible.
 */
package app.feed.tag.item

import android.view.View
import android.widget.TextView
import app.common.ui.ResourceUtils
import app.feed.article.getFeedId
import app.homepage.feed.FeedWrapper
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import app.util2.NumberFormatUtil
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TagInfoPresenter : ItemPresenter<Feed>() {

    private val mName by bindView<TextView>(R.id.tv_tag_name)
    private val mPostCountView by bindView<TextView>(R.id.tv_tag_post_count)

    override fun onViewAttached() {
        super.onViewAttached()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy2() {
        super.onDestroy2()
        EventBus.getDefault().unregister(this)
    }

    override fun bindItem(feed: Feed, callerContext: HolderContext) {
        super.bindItem(feed, callerContext)
        // Requires a non-null collection; a feed without one throws NullPointerException here.
        mName.text = feed.collection!!.title
        // The post count is compacted by formatCompactCount before it fills tag_result_number; a
        // null count passes null as the format argument.
        mPostCountView.text =
            ResourceUtils.getString(
                R.string.tag_result_number,
                feed.collection!!.count?.let { NumberFormatUtil.formatCompactCount(it.post.toLong()) }
            )
        // Both views are set on each bind, so a recycled view never keeps the visibility of a
        // previous feed.
        setTagVisibility(if (model?.hasCoverThumbnail() == true) View.VISIBLE else View.GONE)
    }

    private fun setTagVisibility(visibility: Int) {
        mName.visibility = visibility
        mPostCountView.visibility = visibility
    }

    // The cover image of this feed failed to load: show the tag info instead.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedWrapper) {
        // Only the card whose feed id matches the event changes its visibility.
        if (event.feed.getFeedId() == model.getFeedId()) {
            if (model?.hasCoverThumbnail() == false) {
                setTagVisibility(View.VISIBLE)
            }
        }
    }
}
