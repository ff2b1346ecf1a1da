/*
 * Manages the replies shown under a top-level comment, around its "more" toggle item.
 * onMoreClicked picks one of three steps. It expands hidden local replies three at a time, loads
 * more from the server, or collapses back to the kept count. Each step edits the parent's counter,
 * the paged collection and the adapter together, so list and adapter stay in the same order.
 */
package comment.list.presenter

import android.annotation.SuppressLint
import android.view.View
import app.comment.collapse.hasCollapsedComment
import app.comment.collapse.hasMoreCommentInServer
import app.comment.list.request.SubCommentRequest
import app.comment.model.response.CommentList
import app.list.adapter.BaseItemAdapter
import app.paging.model.PagedCollection
import com.dalrario.kwik.comment.list.CommentListFragment
import com.dalrario.kwik.comment.model.QComment
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * 二级评论管理
 *
 * 1. 加载更多评论 2. 折叠二级评论
 */
class CommentReplyLoader(fragment: CommentListFragment) {
    private val adapter: BaseItemAdapter<QComment>
    private val pageList: PagedCollection<*, QComment>

    /**
     * The fragment's pageList must be set before construction, or the !! throws.
     */
    init {
        adapter = fragment.originAdapter
        pageList = fragment.pageList!!
    }

    /**
     * Hides replies from subCommentCount up to commentCount and removes one row per reply, walking
     * upward from the row just above the more item. Example: kept 3, count 7 hides indexes 3 to 6
     * and removes four rows.
     */
    fun collapseReplies(comment: QComment) {
        // The item passed in must have a parent comment.
        val parent = comment.parentComment!!

        val counter = parent.counter
        var position = adapter.indexOfItem(comment) - 1

        // Each row is removed at the current position, which then moves one up. This assumes the
        // collapsed replies sit directly above the more item.
        for (i in parent.state.subCommentCount until counter.commentCount) {
            counter.comments.get(i)!!.state.isHidden = true
            pageList.remove(counter.comments.get(i))
            adapter.removeAt(position--)
        }
    }

    /**
     * Shows up to three hidden replies from memory. For example, with 3 visible and commentCount
     * 10, indexes 3 to 5 are inserted. They go at the more item's index, which pushes it down.
     */
    fun expandReplies(comment: QComment) {
        val parent = comment.parentComment!!

        val counter = parent.counter
        var offset = counter.countVisibleComments()
        val limit = Math.min(offset + 3, counter.commentCount)
        var position = adapter.indexOfItem(comment)
        while (offset < limit) {//do expand with no network
            val reply = counter.comments.get(offset++)!!
            reply.state.isHidden = false

            pageList.add(position, reply)
            // Advancing the position keeps the replies in counter order above the more item.
            adapter.insertItem(position++, reply)
        }
    }

    /**
     * Loads more replies from the server and inserts them above the "more" item.
     */
    @SuppressLint("CheckResult")
    fun loadReplies(comment: QComment, binderHolder: CommentCollapseViewModel) {
        // Subscribes without an error handler. On success, replies are inserted and then the
        // toggle text is refreshed.
        SubCommentRequest.loadSubComments(comment)
                .doOnSuccess(Consumer { response: CommentList? ->
                    appendReplies(response!!, comment)
                    binderHolder.updateToggleText(comment)
                })
                .doFinally(Action { })
                .subscribe()
    }

    private fun appendReplies(response: CommentList, comment: QComment) {
        val parent = comment.parentComment!!
        var position = adapter.indexOfItem(comment)
        // The cursor is stored so the next load continues from this page.
        parent.counter.pcursor = response.cursor
        var index = 0
        for (cc in response.items) {
            val reply: QComment = QComment(cc)
            reply.parentComment = parent
            // Only the first three replies of each page are shown. The rest are kept hidden for
            // expandReplies.
            reply.state.isHidden = index >= 3
            // Only replies that addComment accepts are tracked or inserted.
            if (parent.counter.addComment(reply)) {
                if (!reply.state.isHidden) {
                    pageList.add(position, reply)
                    adapter.insertItem(position++, reply)
                }
            }
            index++
        }
    }

    /**
     * Hidden local replies take priority over a server load. Collapsing happens only when neither
     * remains.
     */
    fun onMoreClicked(view: View, moreComment: QComment, moreViewModel: CommentCollapseViewModel) {
        val comment = moreComment.parentComment ?: return

        if (comment.hasCollapsedComment) {
            expandReplies(moreComment)
            moreViewModel.updateToggleText(moreComment)
        } else if (comment.hasMoreCommentInServer) {
            loadReplies(moreComment, moreViewModel)
        } else {
            collapseReplies(moreComment)
            moreViewModel.updateToggleText(moreComment)
        }
    }
}
