/*
 * Sends a like or unlike request for a comment once the user is logged in. On success it flips the
 * local liked flag and count, then rebinds the row. The liking flag drops clicks while a request
 * is running. doFinally clears the flag whether the request succeeds or fails.
 */
package com.dalrario.kwik.comment.list.recycler

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.fragment.app.FragmentActivity
import app.common.ui.ResourceUtils
import app.comment.viewmodel.CommentViewModel
import comment.list.presenter.CommentItemViewModel
import app.comment.list.request.CommentLikeAction
import app.comment.log.CommentLogger
import app.feed.article.getExpTag
import com.app.main.plugin.api.login.LoginModule
import app.activity.callback.ResultCallback
import com.dalrario.kwik.comment.CommentDialogFragment
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.model.Comment
import com.dalrario.kwik.model.user.Me
import com.xyz.library.inject.module.ModuleManager

class CommentLikeHandler {

    var liking = false

    fun requireLogin(context: Context, action:() -> Unit) {
        if (!Me.getInstance().isLoggedIn()) {
            ModuleManager.getModule(LoginModule::class.java)
                    .login(context, "FEED_DETAIL_COMMENT_LIKE", ResourceUtils.getString(R.string.comment_to_login),
                            LoginResultListener(action))
        } else {
            action()
        }
    }

    @SuppressLint("CheckResult")
    fun onClick(activity: FragmentActivity, view: View, comment: Comment, viewModel: CommentItemViewModel) {
        // Clicks are dropped while an earlier request has not finished.
        if (liking) {
            return
        }
        // Nothing happens without the comment dialog. The feed comes from its CommentViewModel,
        // and !! throws if feedResult holds no value yet.
        val dialog = CommentDialogFragment.FACTORY.findFragment(activity) ?: return
        val feed = dialog.getViewModel(CommentViewModel::class.java).feedResult.value!!
        // Logs the state being requested: true when the comment is not yet liked.
        CommentLogger.logLikeComment(!comment.isLiked)
        requireLogin(view.context) {
            // The flag is set inside the action, so clicks made while the login screen is open are
            // not blocked.
            liking = true
            CommentLikeAction.likeComment(comment, feed.getExpTag())
                    .doFinally { liking = false }
                    .doOnSuccess {
                        toggleLike(comment, viewModel)
                    }
                    .subscribe()
        }
    }

    /**
     * For example, a liked comment with 5 likes becomes unliked with 4, and an unliked one with 5
     * becomes liked with 6.
     */
    private fun toggleLike(comment: Comment, viewModel: CommentItemViewModel) {
        if (comment.isLiked) {
            comment.isLiked = false
            comment.likeCount -= 1
        } else {
            comment.isLiked = true
            comment.likeCount += 1
        }
        viewModel.bindComment(comment)
    }

    class LoginResultListener(private val action: () -> Unit) : ResultCallback {
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // The action runs only if the user is logged in after the login screen returns, so a
            // cancelled login sends nothing.
            if (Me.getInstance().isLoggedIn()) {
                action.invoke()
            }
        }
    }
}
