/*
 * Holds the label for a reply group's toggle item as LiveData. updateToggleText sets "expand"
 * while replies remain hidden locally or on the server, and "collapse" otherwise.
 */
package comment.list.presenter

import androidx.lifecycle.MutableLiveData
import app.common.ui.ResourceUtils as ResourcesUtil
import app.comment.collapse.hasCollapsedComment
import app.comment.collapse.hasMoreCommentInServer
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.model.QComment

class CommentCollapseViewModel {
    val collapseText = MutableLiveData<String?>()

    fun updateToggleText(qComment: QComment) {
        // Items without a parent comment leave the text unchanged.
        val comment = qComment.parentComment ?: return
        if (comment.hasCollapsedComment || comment.hasMoreCommentInServer) {
            collapseText.value = ResourcesUtil.getString(R.string.comment_expand)
        } else {
            collapseText.value = ResourcesUtil.getString(R.string.comment_collapse)
        }
    }
}
