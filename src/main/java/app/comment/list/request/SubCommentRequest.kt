/*
 * Loads the next page of replies in the thread a child comment belongs to, using the parent's
 * photo id, id and reply cursor. require throws IllegalArgumentException for a comment without a
 * parent. The response is mapped through ResponseMapper and delivered on AppSchedulers.
 */
package app.comment.list.request

import app.comment.model.response.CommentList
import app.network.scheduler.RxSchedulers
import app.network.rx.ResponseMapper
import com.dalrario.kwik.comment.api.CommentApi
import com.dalrario.kwik.comment.model.QComment
import io.reactivex.Single

object SubCommentRequest {
    fun loadSubComments(qComment: QComment): Single<CommentList> {
        require(qComment.hasParent)
        val parentComment = qComment.parentComment!!
        return CommentApi.getSubCommentList(parentComment.comment.photoId,
                parentComment.comment.id, parentComment.counter.pcursor)
                .map(ResponseMapper<CommentList>())
                .singleOrError()
                .observeOn(RxSchedulers.AppSchedulers)
    }
}
