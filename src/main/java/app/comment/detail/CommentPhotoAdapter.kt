/*
 * Adapter for the comment photo pager: each row inflates one layout and binds a tree of presenters
 * for texture, cover, playback, progress, loading, resume, delete and photo viewing. Binding has
 * two side effects. It logs a page view whenever the bound position differs from the last one.
 * After markScrollPending, it also dispatches one page-changed event to the PageRecyclerView when
 * the next row is bound.
 */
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
import app.core.presenter.Presenter2
import app.page.ThemedPageActivity as BaseActivity
import app.util2.ViewUtils
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.detail.presenter.CommentDeletePresenter
import com.dalrario.kwik.comment.detail.presenter.CommentPlayProgressPresenter
import com.dalrario.kwik.comment.detail.presenter.CommentViewPhotoPresenter
import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.detail.widget.PageRecyclerView

class CommentPhotoAdapter : BaseItemAdapter<QComment>() {

    /**
     * -1 matches no position, so the first bind always logs.
     */
    private var lastSelectedPosition = -1

    private var scrollPending = false

    init {
        setState(1, mutableListOf<QComment>())
    }

    override fun createView(parent: ViewGroup, viewType: Int): View {
        return ViewUtils.inflate(parent, R.layout.item_comment_photo)
    }

    // The presenters bind the item under their own model and context types (the holder context
    // is a CommentCallerContext), so each is added to the tree unchecked.
    @Suppress("UNCHECKED_CAST")
    override fun createPresenter(viewType: Int) = ItemPresenter<QComment>().apply {
        addChild(0, CommentTexturePresenter() as Presenter2<QComment, ItemViewHolder.HolderContext>)
        addChild(0, CommentCoverPresenter() as Presenter2<QComment, ItemViewHolder.HolderContext>)
        addChild(0, CommentPlayPresenter() as Presenter2<QComment, ItemViewHolder.HolderContext>)
        addChild(0, CommentActivityPresenter() as Presenter2<QComment, ItemViewHolder.HolderContext>)
        addChild(0, CommentPlaybackStatePresenter() as Presenter2<QComment, ItemViewHolder.HolderContext>)
        addChild(0, CommentLoadingPresenter() as Presenter2<QComment, ItemViewHolder.HolderContext>)
        addChild(0, CommentPlayProgressPresenter() as Presenter2<QComment, ItemViewHolder.HolderContext>)
        addChild(0, CommentResumePresenter() as Presenter2<QComment, ItemViewHolder.HolderContext>)
        addChild(R.id.delete_view, CommentDeletePresenter() as Presenter2<QComment, ItemViewHolder.HolderContext>)
        addChild(R.id.view_photo_view, CommentViewPhotoPresenter() as Presenter2<QComment, ItemViewHolder.HolderContext>)
    }

    override fun createHolderContext(): ItemViewHolder.HolderContext {
        // The cast requires the adapter to be attached to a PageRecyclerView; any other
        // RecyclerView throws ClassCastException.
        return CommentCallerContext(recyclerView as PageRecyclerView)
    }

    override fun onBeforeBind(holder: ItemViewHolder<*>, position: Int) {
        super.onBeforeBind(holder, position)
        // Only a change of bound position logs, so rebinding the same row, for example after
        // notifyDataSetChanged, logs nothing.
        if (position != lastSelectedPosition) {
            reportSelected(position)
            lastSelectedPosition = position
        }
    }

    override fun onAfterBind(holder: ItemViewHolder<*>, position: Int) {
        super.onAfterBind(holder, position)
        // The flag is cleared before dispatching, so only the first row bound after
        // markScrollPending reports the change, with -1 as the previous page.
        if (scrollPending) {
            scrollPending = false
            (recyclerView as PageRecyclerView).dispatchPageChanged(position, -1)
        }
    }

    fun reportSelected(position: Int) {
        // Returns without logging when the position has no item or the item has no comment.
        val comment = getItem(position)?.comment ?: return
        // Throws ClassCastException if the host activity is not a ThemedPageActivity.
        val activityName = (delegate.activity as BaseActivity).pageName
        CommentLogger.logCommentPage(activityName, comment)
    }

    fun markScrollPending() {
        scrollPending = true
    }
}
