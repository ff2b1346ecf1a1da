/*
 * Builds the review item's presenter tree. Each child is registered under a view id from the item
 * layout. cover_view is shared by two children, and the click presenter is registered under 0
 * instead of a view id.
 */
package comment.review.presenter

import app.list.adapter.ItemPresenter
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.comment.review.presenter.ReviewClickPresenter
import com.dalrario.kwik.comment.review.presenter.ReviewCoverPresenter
import com.dalrario.kwik.comment.review.presenter.ReviewCreateTimePresenter
import com.dalrario.kwik.comment.review.presenter.ReviewMarkPresenter

class ReviewPresenterSet : ItemPresenter<QComment>() {
    init {
        addChild(R.id.cover_view, ReviewCoverPresenter())
        addChild(R.id.count_view, ReviewCreateTimePresenter())
        addChild(R.id.feed_mark_iv, ReviewMarkPresenter())
        addChild(R.id.cover_view, ReviewCoverItemPresenter())
        addChild(0, ReviewClickPresenter())
    }
}
