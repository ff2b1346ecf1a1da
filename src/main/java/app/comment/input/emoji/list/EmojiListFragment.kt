/*
 * Shows the emoji list as a seven-column grid, filled by EmojiListLoader with paging beyond the
 * first load turned off. onCreate takes the CommentInputViewModel from the parent
 * CommentInputFragment, and createAdapter depends on it. The parent must therefore be that
 * fragment type, and onCreate must run before the adapter is created. Load callbacks keep the view
 * model's sending flag in step with refreshes, and non-refresh loads re-run the item decorations.
 */
package app.comment.input.emoji.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.input.CommentInputViewModel
import app.comment.input.emoji.QEmoji
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.decoration.GridSpacingItemDecoration
import app.list.adapter.BaseItemAdapter
import app.paging.model.PagedCollection
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.input.CommentInputFragment
import ui.refresh.RefreshRecyclerFragment

class EmojiListFragment : RefreshRecyclerFragment<QEmoji>() {

    private var commentViewModel: CommentInputViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The cast throws if the parent is not a CommentInputFragment, or if there is no parent.
        commentViewModel =
            (parentFragment as CommentInputFragment).getViewModel(CommentInputViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_comment_emoji_list, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Converts 16dp to pixels once and reuses the value for both side offsets below.
        val itemOffset = DensityUtils.dpToPx(16f)
        // Leave room at the bottom for the delete button
        val bottomMargin = ResourceUtils.getDimensionPixelSize(R.dimen.comment_emoji_delete_size) + ResourceUtils.getDimensionPixelSize(
            R.dimen.comment_emoji_delete_margin_bottom
        )
        recyclerView.addItemDecoration(
            GridSpacingItemDecoration(
                DensityUtils.dpToPx(16f),
                0,
                itemOffset,
                itemOffset,
                bottomMargin
            )
        )
    }

    override fun onLoadStart(isRefresh: Boolean, isAppend: Boolean) {
        super.onLoadStart(isRefresh, isAppend)
        // The sending flag is touched only on refresh; the failure path below sets it back to
        // false.
        if (isRefresh) {
            // On refresh, sending is true only if the presenter already holds items.
            commentViewModel?.sending?.value = !presenter!!.isEmpty
        } else {
            // Forces the grid to recompute each item's offsets after a non-refresh load, so
            // spacing matches the current item count.
            recyclerView.invalidateItemDecorations()
        }
    }

    override fun onLoadError(isRefresh: Boolean, e: Throwable) {
        super.onLoadError(isRefresh, e)
        if (isRefresh) {
            // A failed refresh resets sending to false.
            commentViewModel?.sending?.value = false
        }
    }

    public override fun createAdapter(): BaseItemAdapter<QEmoji> {
        // The !! throws if this is called before onCreate has set the view model.
        return EmojiListAdapter(commentViewModel!!)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return GridLayoutManager(context, 7)
    }

    public override fun createPresenter(): PagedCollection<*, QEmoji> {
        return EmojiListLoader()
    }

    /**
     * Only one load happens. The loader also replaces the list instead of appending.
     */
    override fun isLoadMoreEnabled(): Boolean {
        return false
    }
}
