/*
 * Shows recent emojis as one horizontal, single-page row inside a CommentInputFragment, and hands
 * that parent's CommentInputViewModel to every row through the adapter. Items come from
 * EmojiHistoryDataSource, and after each successful load the fragment's whole view is hidden when
 * the list is empty. When the view is created, the gap between items is measured once from a
 * sample emoji and installed as a spacing decoration, with edgeSpace at both ends.
 */
package app.comment.input.emoji.history

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.ResourceUtils
import app.common.ui.ScreenSizes
import ui.refresh.RefreshRecyclerFragment
import app.list.adapter.BaseItemAdapter
import ui.recycler.tips.TipsCallback
import app.comment.input.CommentInputViewModel
import app.comment.input.emoji.QEmoji
import app.comment.input.emoji.history.source.EmojiHistoryDataSource
import app.paging.model.PagedCollection
import app.decoration.LinearSpacingDecoration
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.input.CommentInputFragment

class EmojiHistoryFragment : RefreshRecyclerFragment<QEmoji>() {
    override fun createAdapter(): BaseItemAdapter<QEmoji> {
        // The cast throws unless a CommentInputFragment hosts this fragment at the time the
        // adapter is created.
        val parent = parentFragment as CommentInputFragment
        val viewModel = parent.getViewModel(CommentInputViewModel::class.java)
        return EmojiHistoryAdapter(viewModel)
    }

    override fun createLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    override fun createPresenter(): PagedCollection<*, QEmoji> {
        return EmojiHistoryDataSource()
    }

    override fun createTipsPresenter(): TipsCallback {
        return EmptyHistoryListener()
    }

    override fun onLoadSuccess(firstPage: Boolean, fromCache: Boolean) {
        super.onLoadSuccess(firstPage, fromCache)
        if (originAdapter.isEmpty2()) view?.visibility = View.GONE else view?.visibility = View.VISIBLE
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    fun calculateItemWidth(): Int {
        // Throws if the fragment is not attached; onViewCreated calls it while it is.
        val context = context!!
        val test = TextView(context)
        test.text = "\uD83D\uDE04"
        val paddingEdge = ResourceUtils.getDimensionPixelSize(R.dimen.comment_emoji_history_text_size)
        test.setTextSize(TypedValue.COMPLEX_UNIT_PX, paddingEdge.toFloat())
        // A spec of 0 is UNSPECIFIED, so measuredWidth is the emoji's natural width at that text
        // size.
        test.measure(0, 0)
        // For example, a 1080 px screen, a 90 px emoji and a 36 px edge give (1080 - 720 - 72) / 7
        // = 41 px, and integer division drops the remainder.
        val emojiWidth = test.measuredWidth
        // Spread the gaps so that eight emojis fill the screen width between the edge spaces.
        return (ScreenSizes.getRealWidth() - emojiWidth * 8 - edgeSpace * 2) / 7
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_comment_emoji_history_list,
                container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val itemWidth = calculateItemWidth()
        val decoration = LinearSpacingDecoration(
                0, itemWidth, edgeSpace)
        recyclerView.addItemDecoration(decoration)
    }

    private class EmptyHistoryListener : TipsCallback

    companion object {
        /**
         * Read once when the companion initializes and used by both the width formula and the
         * decoration.
         */
        private val edgeSpace = ResourceUtils
                .getDimensionPixelSize(R.dimen.comment_emoji_history_edge_space)
    }
}
