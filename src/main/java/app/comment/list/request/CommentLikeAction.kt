/*
 * Sends a like request that flips the comment's current liked state. The stream's single item
 * becomes true; an empty stream, or one with several items, becomes an error. Results are
 * delivered on RxSchedulers.AppSchedulers.
 */
package app.comment.list.request

import android.annotation.SuppressLint
import app.network.scheduler.RxSchedulers
import com.dalrario.kwik.comment.api.CommentApi
import com.dalrario.kwik.model.Comment
import io.reactivex.Single

object CommentLikeAction {
    @SuppressLint("CheckResult")
    fun likeComment(comment: Comment, source: String?): Single<Boolean> {
        return CommentApi.likeComment(comment.id, !comment.isLiked, comment.photoId, source)
                .singleOrError()
                .map { true }
                .observeOn(RxSchedulers.AppSchedulers)
    }

}
