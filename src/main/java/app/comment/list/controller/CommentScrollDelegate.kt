/*
 * Returns the comment list to its top whenever the view model publishes a new top-level comment
 * result. The observer is bound to the fragment's lifecycle when the view is attached.
 */
package app.comment.list.controller

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.list.CommentListFragment
import com.dalrario.kwik.comment.model.QComment

class CommentScrollDelegate(fragment: CommentListFragment) : BaseCommentController(
        fragment) {

    class ScrollToTopObserver(val recyclerView: RecyclerView) : Observer<QComment> {
        override fun onChanged(it: QComment) {
            // Only comments without a parent trigger the scroll. Replies leave the scroll position
            // unchanged.
            if (!it.hasParent) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager is LinearLayoutManager) {
                    // Position 0 with offset 0 aligns the first item exactly with the list's top
                    // edge.
                    layoutManager.scrollToPositionWithOffset(0, 0)
                }
            }
        }
    }

    override fun onViewAttached() {
        super.onViewAttached()

        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        viewModel.commentResult.observe(mFragment, ScrollToTopObserver(recyclerView))
    }
}
