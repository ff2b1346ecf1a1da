/*
 * Shows follower notifications as list rows. Every row inflates the same layout. Each row's
 * presenter combines the follower-details child and the long-press-menu child with one button
 * child chosen by view type.
 */
package app.notice.followers

import android.view.View
import android.view.ViewGroup
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.model.content.SimpleNotification
import app.notice.followers.item.AcceptFollowViewHolder
import app.notice.followers.item.FollowButtonViewHolder
import app.notice.followers.item.FollowerItemViewHolder
import app.notice.followers.item.NoticeItemViewHolder
import app.util2.ViewUtils
import com.kwai.xyz.notice.R

class FollowersAdapter : BaseItemAdapter<SimpleNotification>() {
    override fun getItemViewType(position: Int): Int {
        // A position with no item falls back to type 4, so it gets the follow-button presenter.
        return getItem(position)?.type ?: 4
    }

    override fun createPresenter(viewType: Int): ItemPresenter<SimpleNotification> {
        val presenter = ItemPresenter<SimpleNotification>()
        presenter.addChild(0, FollowerItemViewHolder())
        presenter.addChild(0, NoticeItemViewHolder())
        // Type 4 shows a follow button, every other type an accept button
        if (viewType == 4) {
            presenter.addChild(0, FollowButtonViewHolder())
        } else {
            presenter.addChild(0, AcceptFollowViewHolder())
        }
        return presenter
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        // The view type is ignored here; all presenter children look up their views, such as
        // follow_view, in this one layout.
        return ViewUtils.inflate(parent, R.layout.notice_followers_item_layout)
    }
}
