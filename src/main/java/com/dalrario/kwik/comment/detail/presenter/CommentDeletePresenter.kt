/*
 * Shows a delete button on a comment, but only on the "REVIEW_PHOTO_DETAIL" page and only when the
 * comment's author is the current user; tapping it opens the delete dialog for the bound comment.
 * The icon and background are set once when the view attaches. Visibility and the click listener
 * are set again on every bind, so a reused view never keeps the previous comment's state.
 */
package com.dalrario.kwik.comment.detail.presenter

import android.view.View
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import app.page.ThemedPageActivity
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.model.QComment
import app.comment.detail.presenter.CommentCallerContext
import comment.list.menu.CommentDeleteHelper
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.mvps.bindSelfView
import app.core.presenter.Presenter2
import app.user.util.isSameUser
import app.config.DrawableBuilder
import app.common.ui.setOnGlobalFilterClickListener
import app.util2.asActivity

class CommentDeletePresenter : Presenter2<QComment, CommentCallerContext>() {

    private val mDeleteView: ImageView by bindSelfView()

    /**
     * The page name is read lazily on first use, without synchronization. The cast assumes the
     * host activity is a ThemedPageActivity and throws otherwise.
     */
    private val mFromProfileReview by lazy(LazyThreadSafetyMode.NONE) {
        (viewContext.asActivity() as ThemedPageActivity).pageName == "REVIEW_PHOTO_DETAIL"
    }

    override fun onViewAttached() {
        super.onViewAttached()
        mDeleteView.setImageDrawable(
            DrawableBuilder.withDrawable(
                R.drawable.ic_delete_white_24,
                R.color.color_ffffff
            ).build()
        )
        mDeleteView.background = DrawableBuilder.withSolid(R.color.color_ffffff_alpha_8).build()
    }

    override fun onBind2(model: QComment, callerContext: CommentCallerContext) {
        super.onBind2(model, callerContext)
        mDeleteView.run {
            if (mFromProfileReview && isSameUser(Me.getInstance(), model.comment.user)) {
                visibility = View.VISIBLE
                setOnGlobalFilterClickListener {
                    // The listener captures the model passed to this bind, so the dialog always
                    // targets the comment currently shown.
                    CommentDeleteHelper.showDeleteDialog(context as FragmentActivity, model)
                }
            } else {
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift between comments.
                visibility = View.INVISIBLE
                // Clearing the listener stops a rebound view from deleting a comment bound
                // earlier.
                setOnClickListener(null)
            }
        }
    }
}
