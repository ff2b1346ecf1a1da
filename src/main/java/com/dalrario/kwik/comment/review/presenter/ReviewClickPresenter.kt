/*
 * Handles taps on a review list item. After a network check, it logs the tap and opens the photo
 * detail screen over the fragment's whole comment page list, passing a result callback. When that
 * screen returns, the callback re-diffs the adapter if the list size changed. On RESULT_OK it also
 * scrolls to the comment id the screen reported. The fragment comes lazily from the holder
 * context, so the item must be bound before it is clicked.
 */
package com.dalrario.kwik.comment.review.presenter

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.page.ThemedPageActivity as BaseActivity
import app.activity.callback.ResultCallback
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.detail.CommentPhotoActivity
import com.dalrario.kwik.comment.list.CommentPageList
import app.comment.log.CommentLogger
import com.dalrario.kwik.comment.model.QComment
import app.review.list.ReviewListFragment as ReviewFragment
import com.dalrario.kwik.util.ToastUtil
import app.util2.NetworkUtils
import app.util2.asActivity
import app.util2.view.ViewClickHelper
import list.ListDiffCallback
import list.ScrollOnUpdateCallback
import kotlin.LazyThreadSafetyMode

class ReviewClickPresenter : ItemPresenter<QComment>() {

    /**
     * Resolved once, on first use; if the holder context has no model2 fragment of this type, the
     * !! or cast throws.
     */
    private val mFragment by lazy(LazyThreadSafetyMode.NONE) { callerContext!!.model2 as ReviewFragment }

    override fun onBind(model: QComment, callerContext: HolderContext) {
        super.onBind(model, callerContext)
        ViewClickHelper.onClick(rootView) { openPhotoDetail() }
    }

    private fun openPhotoDetail() {
        if (!NetworkUtils.isConnected()) {
            ToastUtil.error(R.string.network_unavailable)
            return
        }
        val comment = model ?: return
        CommentLogger.logReviewPhoto(comment.comment, position)
        val list = mFragment.presenter as CommentPageList
        // Captured before opening so the callback can tell whether the detail screen changed the
        // shared list's size.
        val count = list.size()
        val activity = viewContext.asActivity() as BaseActivity
        CommentPhotoActivity.FACTORY.openCommentPhoto(activity, list, comment, "REVIEW_PHOTO_DETAIL",
                object : ResultCallback {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        // Runs whatever the result code, so items paged in from the detail screen
                        // reach the adapter even on cancel.
                        if (list.size() != count) updateAdapter(list)
                        if (resultCode == Activity.RESULT_OK) {
                            scrollToComment(CommentPhotoActivity.FACTORY.getCurrentCommentId(data), rootView)
                        }
                    }
                })
    }

    private fun updateAdapter(list: CommentPageList) {
        val old = mFragment.originAdapter.items
        val diff = DiffUtil.calculateDiff(ListDiffCallback(old, list.items), true)
        mFragment.originAdapter.setItems(list.items)
        diff.dispatchUpdatesTo(ScrollOnUpdateCallback(mFragment.originAdapter, mFragment.recyclerView))
    }

    private fun scrollToComment(commentId: String, view: View) {
        if (commentId.isEmpty()) return
        val position = mFragment.originAdapter.items.indexOfFirst { it.id == commentId }
        if (position == -1) return
        // Posted so the dispatched updates are laid out first; the match then lands at the top
        // with zero offset.
        view.post {
            (mFragment.recyclerView?.layoutManager as? LinearLayoutManager)
                    ?.scrollToPositionWithOffset(position, 0)
        }
    }
}
