/*
 * Adapts QComment items for a review list. Each row is keyed by the comment's id, inflated from
 * item_comment_review and bound by a new ReviewPresenterSet for each view type. The onFirstBind
 * hook reports the item's comment and position to CommentLogger.
 */
package comment.review.adapter

import android.view.View
import android.view.ViewGroup
import app.comment.log.CommentLogger
import app.list.adapter.ItemPresenter
import app.list.adapter.UniqueKeyAdapter
import app.util2.ViewUtils
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.model.QComment
import comment.review.presenter.ReviewPresenterSet

class ReviewItemAdapter : UniqueKeyAdapter<QComment>() {
    override fun getUniqueKey(model: QComment, position: Int): String {
        return model.id
    }

    override fun onFirstBind(model: QComment, position: Int) {
        CommentLogger.logReviewPhotoClick(model.comment, position)
    }

    override fun createPresenter(viewType: Int): ItemPresenter<QComment> {
        return ReviewPresenterSet()
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return ViewUtils.inflate(parent, R.layout.item_comment_review)
    }
}
