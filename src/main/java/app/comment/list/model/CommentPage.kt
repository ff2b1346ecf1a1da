package app.comment.list.model

import app.comment.model.response.CommentListResponse
import app.model.response.page.Pageable
import com.dalrario.kwik.comment.model.QComment

/**
 * The items come from the given comment list. Tips, hasMore and the cursor come from the response.
 */
class CommentPage(private val mComments: List<QComment>, private val mCommentListResponse: CommentListResponse)
    : Pageable<QComment> {
    override fun getItems() = mComments

    fun getCommentTips() = mCommentListResponse.commentTips

    override fun hasMore() = mCommentListResponse.hasMore()

    fun getCursor(): String = mCommentListResponse.cursor
}
