/*
 * Puts each comment posted through the shared view model into the list and raises the post's
 * comment count. It then sends the post on the event bus, shows a success toast and updates the
 * tips presenter.
 */
package app.comment.list.controller

import androidx.lifecycle.Observer
import app.feed.praise.FeedHolder
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.list.CommentListFragment
import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.util.ToastUtil
import org.greenrobot.eventbus.EventBus

class NewCommentHandler(fragment: CommentListFragment) : BaseCommentController(fragment) {
    override fun onViewAttached() {
        super.onViewAttached()
        viewModel.commentResult.observe(mFragment, Observer {
            insertComment(it)
            // the post counts the new comment, on its pages and in the lists that hold it
            viewModel.feedResult.value?.let { feed ->
                feed.mPhoto?.photoCount?.let { count -> count.commentCount++ }
                EventBus.getDefault().post(FeedHolder(feed))
            }
            showSuccessToast()
            refreshFooter()
        })
    }

    /**
     * The tips presenter is told loading finished only when the list has items.
     */
    private fun refreshFooter() {
        if (!mFragment.pageList!!.isEmpty()) {
            mFragment.tipsPresenter?.onLoaded()
        }
    }

    private fun showSuccessToast() {
        ToastUtil.normal(R.string.comment_success)
    }

    /**
     * A root comment goes to the top of both the page list and the adapter. A reply is first added
     * to its parent's counter, then placed right after the parent. The parent's adapter index plus
     * one is also used as the page list index, so both lists must share order. For example, with
     * the parent at 4, the reply lands at 5. If the parent isn't in the adapter, the index becomes
     * 0 and the reply goes to the top.
     */
    private fun insertComment(newComment: QComment) {
        val pageList = mFragment.pageList ?: return
        val adapter = mFragment.originAdapter
        val parentComment = newComment.parentComment
        if (parentComment == null) {
            pageList.add(0, newComment)
            adapter.insertItem(0, newComment)
        } else {
            parentComment.counter.insertComment(0, newComment)
            val index = adapter.indexOfItem(parentComment) + 1
            pageList.add(index, newComment)
            adapter.insertItem(index, newComment)
        }
    }

}
