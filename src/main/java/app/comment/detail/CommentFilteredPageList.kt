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
        // Reports more pages whenever the delegate has more, even if the latest response held no
        // picture or video comment.
        return super.hasMore2()
    }

    override fun loadData() {
        // Loading follows hasMore2, which matches the delegate's.
        if (!hasMore2()) return
        super.loadData()
    }
}
