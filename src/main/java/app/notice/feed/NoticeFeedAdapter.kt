/*
 * Supplies the list adapter for notice rows: every row inflates the notice item layout and is
 * driven by a container presenter whose two children do the work, one binding the views and click
 * targets, the other adding the long-press menu.
 */
package app.notice.feed

import android.view.View
import android.view.ViewGroup
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.model.content.ActivityNoticeDetail
import app.notice.feed.item.NoticeItemPresenter
import app.notice.feed.item.NoticeItemViewHolder
import app.util2.ViewUtils
import com.kwai.xyz.notice.R

class NoticeFeedAdapter : BaseItemAdapter<ActivityNoticeDetail>() {

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return ViewUtils.inflate(parent, R.layout.notice_feed_item_layout)
    }

    override fun createPresenter(viewType: Int): ItemPresenter<ActivityNoticeDetail> {
        val presenter: ItemPresenter<ActivityNoticeDetail> = ItemPresenter()
        // Both children are inserted at index 0 of the container, so they are attached in the
        // opposite order to these calls.
        presenter.addChild(0, NoticeItemViewHolder())
        presenter.addChild(0, NoticeItemPresenter())
        return presenter
    }
}
