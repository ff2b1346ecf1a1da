/*
 * Hosts the pull-to-refresh list of follower notifications. It uses FollowersAdapter for rows and
 * FollowersDataSource as the paged collection, and adds row spacing once the view exists. Item
 * presenters look this fragment up by its type to refresh it or remove rows.
 */
package app.notice.followers

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.common.ui.DensityUtils
import app.decoration.LinearSpacingDecoration
import ui.refresh.RefreshRecyclerFragment
import app.list.adapter.BaseItemAdapter
import app.model.content.SimpleNotification
import app.paging.model.PagedCollection
import app.util2.ViewUtils
import com.kwai.xyz.notice.R

class FollowersFragment : RefreshRecyclerFragment<SimpleNotification>() {
    override fun createAdapter(): BaseItemAdapter<SimpleNotification> {
        return FollowersAdapter()
    }

    override fun createPresenter(): PagedCollection<*, SimpleNotification> {
        return FollowersDataSource()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return ViewUtils.inflate(container, R.layout.fragment_followers_layout)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The decoration is added after the base setup; if recyclerView is null, the call is
        // skipped.
        super.onViewCreated(view, savedInstanceState)
        // Spacing is 8dp and 12dp converted to pixels for the device's density.
        recyclerView?.addItemDecoration(LinearSpacingDecoration(DensityUtils.dpToPx(8f), DensityUtils.dpToPx(12f)))
    }
}
