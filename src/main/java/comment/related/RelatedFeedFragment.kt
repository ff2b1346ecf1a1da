/*
 * Refreshable two-column list of feeds related to the one passed under "key_feed". It wires
 * together a RelatedFeedAdapter, a staggered grid, a RelatedPhotoPageList loader and a dark tips
 * delegate with custom empty-state text. It inflates its own layout and adds grid spacing once the
 * view exists.
 */
package comment.related

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils as ResourcesUtil
import app.decoration.GridSpacingItemDecoration
import app.list.adapter.BaseItemAdapter
import app.paging.model.PagedCollection
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.init.util.skin.SkinManager
import com.dalrario.kwik.model.Feed
import app.upload.task.CommentPanelDelegate
import ui.recycler.tips.TipsCallback
import ui.refresh.RefreshRecyclerFragment

class RelatedFeedFragment : RefreshRecyclerFragment<Feed>() {

    override fun createAdapter(): BaseItemAdapter<Feed> {
        return RelatedFeedAdapter(this)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        val layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
        // 2 is the value of GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS, which lets the grid shift items
        // between columns to close gaps.
        layoutManager.gapStrategy = 2
        return layoutManager
    }

    override fun createPresenter(): PagedCollection<*, Feed> {
        // Requires the arguments bundle to hold a Feed under "key_feed"; the page list keeps that
        // feed and queries by its photo id.
        return RelatedPhotoPageList(arguments!!.getParcelable<Parcelable>("key_feed") as Feed)
    }

    override fun createTipsPresenter(): TipsCallback {
        val delegate = object : CommentPanelDelegate(this) {
            // The empty view hides the icon and shows a title and a description, which is made
            // visible; each lookup tolerates a missing child view.
            override fun onEmptyViewCreated(view: View) {
                super.onEmptyViewCreated(view)
                view?.findViewById<View>(R.id.icon)?.visibility = View.GONE
                view?.findViewById<TextView>(R.id.title)?.setText(R.string.related_videos_list_empty_tip_title)
                view?.findViewById<TextView>(R.id.description)?.apply {
                    visibility = View.VISIBLE
                    setText(R.string.related_videos_list_empty_tip_desc)
                }
            }
        }
        delegate.setDarkTheme()
        return delegate
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_comment_related, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Horizontal edge and inner spacing come from dimens, the 8dp value is fixed, and the
        // fourth spacing is 5dp in black mode and 16dp otherwise.
        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                ResourcesUtil.getDimensionPixelSize(R.dimen.comment_related_list_edge_space_h),
                ResourcesUtil.getDimensionPixelSize(R.dimen.comment_related_list_space_h),
                DensityUtils.dpToPx(8.0F),
                DensityUtils.dpToPx(if (SkinManager.isBlackMode()) 5.0f else 16.0f),
                0
            )
        )
    }
}
