/*
 * Wraps a page of QComment items together with the list response it came from. Paging reads the
 * items from the list, and hasMore, the cursor and the comment tips from the response.
 */
package app.comment.list.model

import app.comment.model.response.CommentListResponse
import com.dalrario.kwik.model.response.base.CursorResponse
import com.dalrario.kwik.comment.model.QComment

class CommentPage(private val mComments: List<QComment>, private val mCommentListResponse: CommentListResponse)
    : CursorResponse<QComment> {
    override fun getItems() = mComments

    fun getCommentTips() = mCommentListResponse.commentTips

    override fun hasMore() = mCommentListResponse.hasMore()

    override fun getCursor(): String = mCommentListResponse.cursor
}
