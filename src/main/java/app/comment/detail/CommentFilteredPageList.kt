package app.comment.detail

import app.comment.list.model.CommentPage
import app.comment.preview.DelegatingPageList
import app.comment.util.isPictureType
import app.comment.util.isVideoType
import com.dalrario.kwik.comment.list.CommentPageList
import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.model.Comment

/**
 * Shows only picture and video comments from the delegate list.
 */
class CommentFilteredPageList(delegatePageList: CommentPageList) :
    DelegatingPageList<CommentPage, QComment>(delegatePageList) {
    fun isVisibleComment(comment: Comment): Boolean {
        return comment.isPictureType || comment.isVideoType
    }

    override fun getItems(): MutableList<QComment> {
        // Builds a new filtered list on every call.
        return super.getItems().filterTo(mutableListOf()) { isVisibleComment(it.comment) }
    }

    override fun hasMore2(): Boolean {
        // With no picture or video comment in the latest response, this reports no more pages even
        // if the delegate has more.
        return super.hasMore2() && response?.items?.any { isVisibleComment(it.comment) } == true
    }

    override fun loadData() {
        // Loading follows the filtered hasMore2, not the delegate's.
        if (!hasMore2()) return
        super.loadData()
    }
}
