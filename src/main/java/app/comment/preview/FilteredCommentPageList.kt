/*
 * Narrows a CommentPageList to comments without a parent, copying them into a new list on every
 * getItems() call, and reports no further pages. commentPageList exposes the unfiltered list it
 * wraps.
 */
package app.comment.preview

import app.comment.list.model.CommentPage
import com.dalrario.kwik.comment.list.CommentPageList
import com.dalrario.kwik.comment.model.QComment

class FilteredCommentPageList(delegatePageList: CommentPageList) :
    DelegatingPageList<CommentPage?, QComment>(delegatePageList) {
    val commentPageList: CommentPageList

     override fun getItems(): List<QComment> {
        val list = super.getItems()
        val resultList: MutableList<QComment> = ArrayList<QComment>()
        for (comment in list) {
            if (!comment.hasParent) {
                resultList.add(comment)
            }
        }
        return resultList
    }

    override fun hasMore2(): Boolean {
        // This wrapper never reports more pages, whatever the wrapped list holds.
        return false
    }

    init {
        this.commentPageList = delegatePageList
    }
}
