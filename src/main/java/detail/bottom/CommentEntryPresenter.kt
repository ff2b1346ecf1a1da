/*
 * Shows the comment icon and count in the bottom bar, and opens the comment dialog when either is
 * tapped. onBind2 draws the count from the feed. An EventBus subscription, registered in
 * onViewAttached and dropped in onDestroy, redraws the count when an event for the same feed
 * arrives. Clicks open the dialog with no preset comment, tagged "more_comments".
 */
package detail.bottom

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.config.DrawableBuilder
import app.feed.callback.FeedViewFactory
import app.feed.praise.FeedHolder
import app.util2.NumberFormatUtil
import app.base.main.feed.util.FeedUtils
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.detail.bottom.DetailBottomLayout
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindView
import com.xyz.library.inject.module.ModuleManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class CommentEntryPresenter : BottomPresenterBase(), View.OnClickListener {

    private val commentEntryView by bindView<ImageView>(R.id.comment_entry_view)
    private val commentCountView by bindView<TextView>(R.id.comment_count_view)

    override fun onViewAttached() {
        super.onViewAttached()
        commentEntryView.setOnClickListener(this)
        commentCountView.setOnClickListener(this)
        // Paired with unregister in onDestroy, so events stop reaching this presenter after it is
        // destroyed.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /** A comment added or deleted changes the post's count, here at once. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedHolder) {
        val feed = model ?: return
        // Events for other feeds are ignored, and so is every event while no model is bound.
        if (event.feed == feed) {
            // Writes the event's count into the bound feed's photo count; if mPhoto or photoCount
            // is null, the write is skipped.
            feed.mPhoto?.photoCount?.commentCount = FeedUtils.getCommentCount(event.feed)
            bindCommentCount(FeedUtils.getCommentCount(feed))
        }
    }

    override fun onBind2(model: Feed, callerContext: DetailBottomLayout) {
        super.onBind2(model, callerContext)
        commentEntryView.visibility = View.VISIBLE
        commentCountView.visibility = View.VISIBLE
        bindCommentCount(FeedUtils.getCommentCount(model))
    }

    protected fun bindCommentCount(commentCount: Int) {
        // A count of zero or less shows the plain icon and empty text. Above zero, the other icon
        // and the formatted count are shown.
        val icon = if (commentCount > 0) R.drawable.ic_xq_cms_white_2 else R.drawable.ic_xq_cms_white
        commentEntryView.setImageDrawable(DrawableBuilder.fromResource(icon).build())
        commentCountView.text = if (commentCount > 0) NumberFormatUtil.formatCount(commentCount) else ""
    }

    override fun onClick(view: View) {
        // Does nothing while no model is bound.
        model?.let { model ->
            ModuleManager.getModule(FeedViewFactory::class.java).showCommentDialog(
                viewContext as FragmentActivity, model, null, commentPreview?.controller, "more_comments")
        }
    }

}
