/*
 * Loads pages of comments from CommentApi and flattens each response into one list. In that list,
 * each top-level comment is followed by its visible replies and, when more replies exist, a
 * load-more placeholder. The first page fails with IllegalFeedStateException when the feed does
 * not allow comments. Later pages send the last response's cursor instead of the parent comment
 * id. commentMap keeps one QComment per comment id across pages, so the reply state stays on the
 * same object.
 */
package com.dalrario.kwik.comment.list

import android.os.SystemClock
import app.comment.list.model.CommentPage
import app.comment.model.response.CommentList
import app.comment.model.response.CommentListResponse
import comment.related.allowComment
import app.paging.PagedListLoader
import app.network.rx.ResponseMapper
import com.dalrario.kwik.comment.api.CommentApi
import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.model.Comment
import com.dalrario.kwik.model.Feed
import io.reactivex.Observable

open class CommentPageList : PagedListLoader<CommentPage, QComment>() {
    var feed: Feed? = null
    var parentComment: Comment? = null
    private val commentMap = HashMap<String, QComment>(32)

    override fun createNetworkSource(): Observable<CommentPage> {
        // A null feed also fails here, because null?.allowComment != true is true.
        if (isFirstPage() && feed?.allowComment != true) {
            return Observable.error(IllegalFeedStateException())
        }

        return CommentApi
                .getCommentList(feed?.mPhoto?.mId, parentComment?.id.takeIf { isFirstPage() }, if (!isFirstPage()) response?.cursor else null)
                .map(ResponseMapper())
                .map {
                    CommentPage(flattenResponse(it), it)
                }
    }

    /**
     * Adds each reply to the parent's counter as a non-top-level QComment and stores the reply
     * cursor in pcursor.
     */
    private fun bindSubComments(parent: QComment, subComments: CommentList) {
        parent.counter.also {
            it.pcursor = subComments.cursor
            subComments.items.forEach { comment ->
                QComment(comment).also { model ->
                    model.parentComment = parent
                    model.state.isTopLevel = false
                    it.addComment(model)
                }
            }
        }
    }

    private fun createLoadMoreItem(parent: QComment): QComment {
        // The id comes from elapsedRealtimeNanos, so each placeholder gets its own id and does not
        // clash with a real comment.
        return QComment(Comment(SystemClock.elapsedRealtimeNanos().toString())).also {
            it.parentComment = parent
            it.state.isLoadMore = true
        }
    }

    private fun flattenResponse(page: CommentListResponse): List<QComment> {
        val list = ArrayList<QComment>()
        // 开始扁平化评论结构
        page.items.forEach { c ->
            val dComment = commentMap[c.id] ?: QComment(c).also { commentMap[c.id] = it }
            list.add(dComment)

            val subComments = page.subCommentMap[c.id]
            if (subComments != null) {
                bindSubComments(dComment, subComments)
                val subCounter = dComment.counter
                dComment.state.subCommentCount = subCounter.commentCount

                val displayComments = subCounter.visibleComments
                displayComments.forEach { list.add(it) }

                // For example, with commentCount 10 and 3 visible replies, a load-more item is
                // added. It is also added when all counted replies are visible but the counter
                // still reports more.
                if (subCounter.commentCount > displayComments.size || subCounter.hasMore()) {
                    list.add(createLoadMoreItem(dComment))
                }
            }
        }

        return list
    }

    override fun isAppendMode(): Boolean {
        return false
    }

    class IllegalFeedStateException : IllegalStateException()
}
