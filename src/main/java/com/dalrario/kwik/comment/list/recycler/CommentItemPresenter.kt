/*
 * Handles clicks on comment rows: the user profile, reply input, the long-press menu, likes and
 * the photo viewer. Likes go through one lazily created CommentLikeHandler. The photo viewer is
 * given the fragment's CommentPageList itself. When the viewer returns, the adapter is diffed
 * against that list if its size changed, and the list scrolls to the comment the viewer ended on.
 */
package com.dalrario.kwik.comment.list.recycler

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.comment.util.buildUser
import app.upload.task.CommentSubmitter
import comment.list.presenter.CommentItemViewModel
import comment.list.menu.CommentMenuHelper
import app.comment.log.CommentLogger
import com.app.main.plugin.api.userprofile.UserProfileModule
import app.page.ThemedPageActivity
import app.activity.callback.ResultCallback
import app.util2.asActivity
import list.ListDiffCallback
import list.ScrollOnUpdateCallback
import com.dalrario.kwik.comment.detail.CommentPhotoActivity
import com.dalrario.kwik.comment.list.CommentListFragment
import com.dalrario.kwik.comment.list.CommentPageList
import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.model.Comment
import com.xyz.library.inject.module.ModuleManager

class CommentItemPresenter(private val mFragment: CommentListFragment) {

    /**
     * Created on the first like and reused after that, so its liking flag holds across clicks on
     * every row.
     */
    private val likeHandler by lazy {
        return@lazy CommentLikeHandler()
    }

    fun openUserProfile(view: View, comment: Comment) {
        val user = comment.buildUser()
        val intent = ModuleManager.getModule(UserProfileModule::class.java).createGuestProfileIntent(user)
        view.context.startActivity(intent)
    }

    fun showCommentDialog(view: View, dComment: QComment) {
        // The cast throws a ClassCastException unless the view's context resolves to a
        // FragmentActivity.
        val activity = view.context.asActivity() as FragmentActivity
        CommentSubmitter.showCommentInput(activity, dComment)
    }

    fun reportComment(view: View, dComment: QComment): Boolean {
        CommentLogger.logLongPressPop()
        val activity = view.context.asActivity() as ThemedPageActivity
        CommentMenuHelper.showMenu(activity, dComment)
        // Always returns true, so the long press counts as handled.
        return true
    }

    fun onLikeClick(view: View, comment: Comment, viewModel: CommentItemViewModel) {
        likeHandler.onClick(view.context.asActivity() as FragmentActivity, view, comment, viewModel)
    }

    fun openPhotoViewer(view: View, qComment: QComment) {
        val list = mFragment.presenter as CommentPageList
        val activity = view.context as ThemedPageActivity
        // The size is recorded before the viewer opens, so the callback can tell whether the
        // viewer loaded or removed comments in the shared list.
        val size = list.size()
        CommentPhotoActivity.FACTORY.openCommentPhoto(activity, list, qComment, null, object : ResultCallback {
            override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                // Only a size change starts a diff. For example, 20 items growing to 40 after the
                // viewer paged further.
                if (list.size() != size) {
                    updateList(list)
                }
                if (resultCode == Activity.RESULT_OK) {
                    val commentId = CommentPhotoActivity.FACTORY.getCurrentCommentId(data)
                    scrollToComment(commentId, view)
                }
            }
        })
    }

    private fun scrollToComment(commentId: String, view: View) {
        // An empty id means the viewer reported no comment, so there is nothing to scroll to.
        if (commentId.isEmpty()) {
            return
        }
        val adapter = mFragment.originAdapter
        val index = adapter.items.indexOfFirst { it.id == commentId }
        if (index == -1) {
            return
        }

        // The scroll is posted so it runs after the layout pass queued by any updateList call
        // above.
        view.post {
            val recyclerView = mFragment.recyclerView
            val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
            layoutManager?.scrollToPositionWithOffset(index, 0)
        }
    }

    fun updateList(list: CommentPageList) {
        val diffCallback = ListDiffCallback(mFragment.originAdapter.items, list.items)
        // Move detection is on, so reordered comments are dispatched as moves rather than as
        // removes plus inserts.
        val diffResult = DiffUtil.calculateDiff(diffCallback, true)
        val updateCallback = ScrollOnUpdateCallback(mFragment.originAdapter, mFragment.recyclerView)
        // The items are set before the updates are dispatched, so the adapter already holds the
        // new list when the callbacks reach it.
        mFragment.originAdapter.setItems(list.items)
        diffResult.dispatchUpdatesTo(updateCallback)
    }

}
