/*
 * When the view attaches, copies the page list's loaded items into the adapter. If the arguments
 * name a comment under key_comment, it scrolls so that comment's row sits at the top. Nothing
 * happens when the list is missing or empty.
 */
package app.comment.list.controller

import androidx.recyclerview.widget.LinearLayoutManager
import app.util2.ThreadUtils
import com.dalrario.kwik.comment.list.CommentListFragment
import com.dalrario.kwik.model.Comment

class TargetCommentScroller(fragment: CommentListFragment) : BaseCommentController(fragment) {
    override fun onViewAttached() {
        super.onViewAttached()
        //定位到当前指定的comment
        mFragment.pageList?.getItems()?.let { items ->
            if (items.isNotEmpty()) {
                mFragment.originAdapter.addItems(items)
                mFragment.arguments?.let {
                    val targetComment = it.getParcelable<Comment>("key_comment")
                    targetComment?.let {
                        val target = items.indexOfFirst {
                            it.comment == targetComment
                        }
                        if (target != -1) {
                            // The match uses equality of the Comment objects. The page list index
                            // is taken as the adapter position, and the scroll is posted to run
                            // later instead of at once.
                            ThreadUtils.post(Runnable {
                                (mFragment.recyclerView?.layoutManager as? LinearLayoutManager)?.scrollToPositionWithOffset(target, 0)
                            })
                        }
                    }
                }
            }
        }
    }
}
