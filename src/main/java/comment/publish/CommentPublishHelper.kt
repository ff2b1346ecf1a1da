/*
 * Click handlers for the comment publish layout: each one logs a stats event and then opens the
 * comment input for the activity behind the clicked view.
 */
package comment.publish

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.common.ui.ResourceUtils as ResourcesUtil
import app.util2.asActivity
import auth.login.LoginGate
import app.page.ThemedPageActivity as BaseActivity
import com.dalrario.kwik.comment.R
import comment.stats.CommentStatsTracker
import app.upload.task.pickVideoPath
import app.upload.task.CommentSubmitter

class CommentPublishHelper() {

    fun showCommentDialog(view: View) {
        CommentStatsTracker.reportCommentInput()
        CommentSubmitter.showCommentInput(view.context.asActivity() as FragmentActivity)
    }

    /**
     * Logs first, then waits on the login gate; a video path is picked only after login succeeds,
     * and the input then opens with that path.
     */
    fun requestLogin(view: View) {
        CommentStatsTracker.reportMyReview()
        val activity = view.context.asActivity() as BaseActivity
        LoginGate.requireLogin(activity, "FEED_DETAIL_COMMENT_PHOTO",
            ResourcesUtil.getString(R.string.comment_to_login))
            .flatMap { pickVideoPath(activity) }
            .doOnSuccess { CommentSubmitter.showCommentInput(activity, null, it) }
            .subscribe()
    }

}
