package app.comment.detail

import android.view.View
import android.view.ViewGroup
import app.comment.detail.presenter.CommentActivityPresenter
import app.comment.detail.presenter.CommentCallerContext
import app.comment.detail.presenter.CommentCoverPresenter
import app.comment.detail.presenter.CommentLoadingPresenter
import app.comment.detail.presenter.CommentPlayPresenter
import app.comment.detail.presenter.CommentPlaybackStatePresenter
import app.comment.detail.presenter.CommentResumePresenter
import app.comment.detail.presenter.CommentTexturePresenter
import app.comment.log.CommentLogger
import app.list.adapter.BaseItemAdapter
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.page.BaseActivity
import app.util2.ViewUtils
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.detail.presenter.CommentDeletePresenter
import com.dalrario.kwik.comment.detail.presenter.CommentPlayProgressPresenter
import com.dalrario.kwik.comment.detail.presenter.CommentViewPhotoPresenter
import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.detail.widget.PageRecyclerView

class CommentPhotoAdapter : BaseItemAdapter<QComment>() {

    private var lastSelectedPosition = -1

    private var scrollPending = false

    init {
        // Starts with an empty list so the adapter is usable before data is set.
        setState(1, mutableListOf())
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return ViewUtils.inflate(parent, R.layout.item_comment_photo)
    }

    override fun createPresenter(viewType: Int) = ItemPresenter<QComment>().apply {
        addChild(0, CommentTexturePresenter())
        addChild(0, CommentCoverPresenter())
        addChild(0, CommentPlayPresenter())
        addChild(0, CommentActivityPresenter())
        addChild(0, CommentPlaybackStatePresenter())
        addChild(0, CommentLoadingPresenter())
        addChild(0, CommentPlayProgressPresenter())
        addChild(0, CommentResumePresenter())
        // The last two presenters are attached to the delete and view-photo views by id.
        addChild(R.id.delete_view, CommentDeletePresenter())
        addChild(R.id.view_photo_view, CommentViewPhotoPresenter())
    }

    override fun createHolderContext(): ItemViewHolder.HolderContext {
        return CommentCallerContext(recyclerView as PageRecyclerView)
    }

    override fun onBeforeBind(holder: ItemViewHolder<*>, position: Int) {
        super.onBeforeBind(holder, position)
        // Logs only when a different position binds, so rebinding the current item does not log
        // again.
        if (position != lastSelectedPosition) {
            reportSelected(position)
            lastSelectedPosition = position
        }
    }

    override fun onAfterBind(holder: ItemViewHolder<*>, position: Int) {
        super.onAfterBind(holder, position)
        // A scroll requested through markScrollPending is dispatched once, on the next bind, as a
        // page selection with -1 as the previous position.
        if (scrollPending) {
            scrollPending = false
            (recyclerView as PageRecyclerView).dispatchPageChanged(position, -1)
        }
    }

    fun reportSelected(position: Int) {
        // Nothing is logged when the position has no item or no comment.
        val comment = getItem(position)?.comment ?: return
        // The host activity must be a BaseActivity, or this cast throws.
        val activityName = (fragment.activity as BaseActivity).pageName
        CommentLogger.logCommentPage(activityName, comment)
    }

    fun markScrollPending() {
        scrollPending = true
    }
}
