/*
 * Tells the user when the comment the list was opened for is no longer in it. The comment is read
 * from the fragment arguments under key_comment when the view attaches. A listener is added to the
 * page list only if that comment exists, and onDestroy removes it under the same condition. After
 * the first page loads, the listener looks for an item with that comment's id and, if none
 * matches, shows a toast.
 */
package app.comment.list.controller

import app.comment.list.model.CommentPage
import app.paging.model.LoadCallbackAdapter
import app.paging.model.BasePagedModel
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.list.CommentListFragment
import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.model.Comment
import com.dalrario.kwik.util.ToastUtil

class DeletedCommentWatcher(fragment: CommentListFragment) : BaseCommentController(fragment) {

    private var targetComment: Comment? = null

    override fun onViewAttached() {
        super.onViewAttached()
        targetComment = mFragment.arguments?.getParcelable<Comment>("key_comment") as? Comment
        targetComment?.let {
            mFragment.pageList!!.addListener(pageListener)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        targetComment?.let {
            mFragment.pageList!!.removeListener(pageListener)
        }
    }

    private val pageListener = object : LoadCallbackAdapter() {
        override fun onLoadSuccess(firstPage: Boolean, fromCache: Boolean) {
            super.onLoadSuccess(firstPage, fromCache)
            // Only the first page is checked.
            if (firstPage) {
                targetComment?.let { comment ->
                    val existed = mFragment.pageList!!.getItems().any { it.id == comment.id }
                    if (!existed) {
                        val pageList = mFragment.pageList as BasePagedModel<*, QComment>
                        val tips = (pageList.response as? CommentPage)?.getCommentTips()
                        // The built-in deleted message is used when the tips are empty or missing,
                        // or when the response isn't a CommentPage.
                        if (tips.isNullOrEmpty()) {
                            ToastUtil.normal(R.string.comment_deleted)
                        } else {
                            ToastUtil.normal(tips)
                        }
                    }
                }
            }
        }
    }

}
