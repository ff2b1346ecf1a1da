/*
 * Loads pages of one user's photo comments as an Observable of CommentPage, wrapping each response
 * item in a QComment. mUserId is read on every network call, so setUserId affects the next load.
 */
package comment.review.list

import com.dalrario.kwik.comment.api.CommentApi
import com.dalrario.kwik.comment.list.CommentPageList
import com.dalrario.kwik.comment.model.QComment
import app.comment.list.model.CommentPage
import app.comment.model.response.CommentListResponse
import app.network.rx.ResponseMapper
import io.reactivex.Observable

class PhotoCommentList(private var mUserId: String) : CommentPageList() {

    override fun createNetworkSource(): Observable<CommentPage> {
        // Requests 24 items per page. A null cursor asks for the first page, which happens when
        // needsFetch() is true or no response is held yet; otherwise the last response's cursor
        // continues from where it ended.
        return CommentApi
            .getPhotoCommentList(mUserId, 24, if (needsFetch() || response == null) null else response?.cursor)
            .map(ResponseMapper())
            .map { CommentPage(toQComments(it), it) }
    }

    /**
     * Keeps the response order, and an empty items list gives an empty page.
     */
    private fun toQComments(commentListResponse: CommentListResponse): List<QComment> {
        val comments = ArrayList<QComment>()
        for (comment in commentListResponse.items) {
            comments.add(QComment(comment))
        }
        return comments
    }

    fun setUserId(userId: String) {
        mUserId = userId
    }

}
