package app.comment.list.controller

import androidx.lifecycle.Observer
import app.feed.praise.FeedHolder
import com.dalrario.kwik.comment.list.CommentListFragment
import com.dalrario.kwik.comment.model.QComment
import org.greenrobot.eventbus.EventBus

class DeleteCommentController(fragment: CommentListFragment) : BaseCommentController(fragment) {
    override fun onViewAttached() {
        super.onViewAttached()
        viewModel.deleteResult.observe(mFragment, Observer {
            val removed = mFragment.originAdapter.items.contains(it)
            removeComment(it)
            // the post no longer counts the comment, nor the replies that went with it
            if (removed) viewModel.feedResult.value?.let { feed ->
                feed.mPhoto?.photoCount?.let { count -> count.commentCount -= 1 + it.counter.commentCount }
                EventBus.getDefault().post(FeedHolder(feed))
            }
            showEmptyViewIfEmpty()
        })
    }

    private fun removeComment(deleted: QComment) {
        val pageList = mFragment.pageList ?: return
        val adapter = mFragment.originAdapter
        if (!deleted.hasParent) {
            val items = adapter.items
            // a root comment goes together with the child comments listed after it
            val deleteRange = findDeleteRange(items, deleted)
            val allList = pageList.getItems()
            // Goes backwards so the lower indexes stay valid. This needs page list items and
            // adapter.items in the same order.
            for (i in deleteRange.second - 1 downTo deleteRange.first) {
                pageList.remove(allList[i])
                adapter.items.removeAt(i)
            }
            // A single range notification is sent because items were removed from adapter.items
            // directly.
            adapter.notifyItemRangeRemoved(deleteRange.first, deleteRange.second - deleteRange.first)
        } else {
            val parentComment = deleted.parentComment
            val index = adapter.indexOfItem(deleted)
            // Removed only if the parent's counter still held it, so a repeated delete event
            // changes nothing.
            if (parentComment!!.counter.removeComment(deleted)) {
                pageList.remove(deleted)
                adapter.removeAt(index)
            }
        }
    }

    /**
     * Returns [start, end): the deleted index and the next root or the list size. Example: R1, C1,
     * C2, R2; deleting R1 gives (0, 3).
     */
    fun findDeleteRange(items: List<QComment>, deleted: QComment): Pair<Int, Int> {
        val index = items.indexOf(deleted)
        if (index < 0) return Pair(0, 0)
        for (i in index + 1 until items.size) {
            if (!items[i].hasParent) {
                return Pair(index, i)
            }
        }
        return Pair(index, items.size)
    }

    private fun showEmptyViewIfEmpty() {
        // When the list is empty, the tips presenter is put back into its loading state.
        if (mFragment.pageList!!.isEmpty()) {
            mFragment.tipsPresenter?.onLoading()
        }
    }
}
