/*
 * Runs the auto-scrolling comment preview for one feed. onComment resets state, points the wrapped
 * CommentPageList at the feed and parent comment, and starts loading. Each successful load reads
 * only top-level comments through FilteredCommentPageList; once three or more exist, it shows the
 * list, fills the adapter and starts AutoScroller. Taps travel through the shared LiveData to an
 * observer that opens CommentDialogFragment with the unfiltered page list.
 */
package app.comment.preview

import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.comment.list.model.CommentPage
import app.comment.log.CommentLogger
import app.feed.callback.FeedActionListener
import app.paging.model.LoadCallbackAdapter
import app.paging.model.PagedCollection
import app.util2.asActivity
import com.dalrario.kwik.comment.CommentDialogFragment
import com.dalrario.kwik.comment.list.CommentPageList
import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.model.Comment
import com.dalrario.kwik.model.Feed
import com.dalrario.widget.recyclerview.CustomRecyclerView

class CommentPreviewPresenter(private val recyclerView: RecyclerView) : FeedActionListener {
    private var feed: Feed? = null
    private val clickLiveData = MutableLiveData<Comment>()
    private val adapter: CommentPreviewAdapter = CommentPreviewAdapter(clickLiveData)
    private val autoScroller: AutoScroller = AutoScroller(recyclerView)
    private val pageList: FilteredCommentPageList = FilteredCommentPageList(CommentPageList())

    // Shows the preview only once at least three comments are loaded
    private val pageListObserver = object : LoadCallbackAdapter() {
        public override fun onLoadSuccess(firstPage: Boolean, fromCache: Boolean) {
            super.onLoadSuccess(firstPage, fromCache)
            val list = pageList.getItems()
            // This runs on every successful load, so later pages refill the adapter and restart
            // the 3000 ms scroll delay.
            if (list.size >= 3) {
                recyclerView.visibility = View.VISIBLE
                adapter.setItems(list)
                adapter.notifyDataSetChanged()
                autoScroller.start()
            }
        }
    }

    init {
        // User scrolling is turned off only for CustomRecyclerView; other RecyclerView types stay
        // scrollable by hand.
        if (recyclerView is CustomRecyclerView) recyclerView.setScrollEnabled(false)
        recyclerView.setLayoutManager(
            LinearLayoutManager(
                recyclerView.context,
                RecyclerView.VERTICAL,
                false
            )
        )
        recyclerView.setAdapter(adapter)
        val activity = recyclerView.context.asActivity()
        // The context must resolve to an activity that is a LifecycleOwner and, for the dialog, a
        // FragmentActivity; otherwise these casts throw.
        clickLiveData.observe(activity as LifecycleOwner, object : Observer<Comment?> {
            public override fun onChanged(comment: Comment?) {
                val currFeed = feed
                // Until onComment has received a non-null feed, a click opens nothing.
                if (currFeed != null) {
                    CommentLogger.logCommentEntry("roll_detail")
                    CommentDialogFragment.FACTORY.show(
                        activity as FragmentActivity,
                        currFeed,
                        comment,
                        pageList.commentPageList
                    )
                }
            }
        })
    }

    public override fun onComment(feed: Feed?, comment: Comment?) {
        // Resetting first removes the listener before it is added again, so repeated calls keep
        // one registration and drop old items. A null feed leaves the preview hidden and empty.
        stop()
        if (feed == null) {
            return
        }
        this.feed = feed
        val pageList = pageList.commentPageList
        pageList.feed = feed
        pageList.parentComment = comment
        this.pageList.addListener(pageListObserver)
        this.pageList.loadIfNeeded()
    }

    public override val controller: PagedCollection<*, *>?
        get() = pageList.commentPageList

    override fun stop() {
        // The listener is removed before dispose and clear, so a late load result no longer
        // reaches the adapter.
        pageList.removeListener(pageListObserver)
        pageList.dispose()
        pageList.clear()
        adapter.clearItems()
        recyclerView.visibility = View.INVISIBLE
        autoScroller.stop()
    }
}
