/*
 * Hosts the refreshable notice list, wiring NoticeFeedAdapter for rows and NoticeFeedLoader as the
 * paged data source, inflating its own layout and adding spacing between rows once the view
 * exists.
 */
package app.notice.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.ui.DensityUtils
import app.decoration.LinearSpacingDecoration
import app.list.adapter.BaseItemAdapter
import app.model.content.ActivityNoticeDetail
import app.paging.model.PagedCollection
import app.util2.ViewUtils
import com.kwai.xyz.notice.R
import ui.refresh.RefreshRecyclerFragment

class NoticeFeedFragment : RefreshRecyclerFragment<ActivityNoticeDetail>() {

    override fun createAdapter(): BaseItemAdapter<ActivityNoticeDetail> {
        return NoticeFeedAdapter()
    }

    /**
     * The collection returned here is the one the delete path in NoticeItemPresenter later removes
     * items from.
     */
    override fun createPresenter(): PagedCollection<*, ActivityNoticeDetail> {
        return NoticeFeedLoader();
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return ViewUtils.inflate(container, R.layout.fragment_feed_layout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Sizes are converted from dp to pixels for the current density; if recyclerView is null
        // the safe call skips the decoration and rows get no extra spacing.
        recyclerView?.addItemDecoration(LinearSpacingDecoration(DensityUtils.dpToPx(8f), DensityUtils.dpToPx(12f)))
    }
}
