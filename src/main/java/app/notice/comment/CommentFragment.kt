/*
 * Shows comment notices as a refreshable paged list. The base fragment's hooks supply the adapter
 * that renders each notice and the page list that loads them from the network. The layout is
 * inflated from its own resource, and once the view exists a spacing decoration is added between
 * rows. onDestroyView clears the cached view map after the base teardown.
 */
package app.notice.comment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.ui.DensityUtils
import app.decoration.LinearSpacingDecoration
import app.list.adapter.BaseItemAdapter
import app.model.content.ActivityNotice
import app.paging.model.PagedCollection
import ui.refresh.RefreshRecyclerFragment
import app.util2.ViewUtils
import com.kwai.xyz.notice.R

class CommentFragment : RefreshRecyclerFragment<ActivityNotice>() {

    private var cachedViews: java.util.HashMap<Any, Any>? = null
    override fun createAdapter(): BaseItemAdapter<ActivityNotice> {
        return NoticeCommentAdapter()
    }

    override fun createPresenter(): PagedCollection<*, ActivityNotice> {
        return NoticeCommentPageList()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ViewUtils.inflate(container, R.layout.fragment_comment_layout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // recyclerView may be null, so the decoration is added only when the list exists; both
        // spacings are given in dp and converted to pixels.
        recyclerView?.addItemDecoration(LinearSpacingDecoration(DensityUtils.dpToPx(8F), DensityUtils.dpToPx(12F)))
    }

    private fun clearCachedViews() {
        cachedViews?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCachedViews()
    }
}
