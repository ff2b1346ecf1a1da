/*
 * On binding, opens the comment dialog by itself when the hosting activity holds a comment for
 * this feed. The comment comes from a photo or article detail activity, and any other activity
 * gives none. The dialog, tagged "auto_open", opens only when the comment's photo id equals the
 * feed id.
 */
package detail.bottom

import android.app.Activity
import androidx.fragment.app.FragmentActivity
import com.dalrario.kwik.articledetail.ArticleDetailActivity
import com.dalrario.kwik.detail.PhotoDetailActivity
import com.dalrario.kwik.detail.bottom.DetailBottomLayout
import com.dalrario.kwik.model.Comment
import com.dalrario.kwik.model.Feed
import com.xyz.library.inject.module.ModuleManager
import app.feed.article.getFeedId
import app.feed.callback.FeedViewFactory

class CommentAutoOpenPresenter : BottomPresenterBase() {

    override fun onBind2(model: Feed, callerContext: DetailBottomLayout) {
        super.onBind2(model, callerContext)
        if (!isModelBound) {
            // viewContext must be an Activity here, and a FragmentActivity once the dialog opens.
            val activity = viewContext as Activity
            // Find comment
            val comment: Comment? = when (activity) {
                is PhotoDetailActivity -> activity.comment
                is ArticleDetailActivity -> activity.currentComment
                else -> null
            }
            // The id match keeps a comment for another post from opening this post's dialog.
            if (comment?.photoId == model.getFeedId()) {
                ModuleManager.getModule(FeedViewFactory::class.java).showCommentDialog(
                    viewContext as FragmentActivity, model, comment,
                    callerContext.commentPreview.controller, "auto_open")
            }
        }
    }

}
