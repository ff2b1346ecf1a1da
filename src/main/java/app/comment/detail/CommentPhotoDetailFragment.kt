/*
 * Shows a holder's already-loaded comments in a swipeable pager that starts on the holder's own
 * comment. Refresh and load-more are off. The page list is the holder's list filtered to picture
 * and video comments. While its view exists, the fragment listens on EventBus for removals and
 * drops the removed comment from both the page list and the adapter.
 */
package app.comment.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import app.comment.model.CommentHolder as CommentRemovedEvent
import app.config.DrawableBuilder
import app.list.adapter.BaseItemAdapter
import app.paging.model.PagedCollection
import app.base.ui.page.activity.statusbar.StatusBarUtils
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.detail.widget.PageRecyclerView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.refresh.RefreshRecyclerFragment

class CommentPhotoDetailFragment : RefreshRecyclerFragment<QComment>() {
    private lateinit var mHolder: CommentHolder

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Throws if the arguments are missing or no holder is registered under key_holder, so the
        // holder must be registered before this fragment is created.
        mHolder = CommentHolder.find(arguments!!.getInt("key_holder"))!!
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_comment_photo_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val backView = view.findViewById<ImageView>(R.id.detail_back_view)
        backView?.apply {
            setImageDrawable(DrawableBuilder.fromResource(R.drawable.ic_off_white_24).build())
            setOnClickListener { activity?.finish() }
        }
        StatusBarUtils.applyStatusBarToViews(activity!!, backView)
        // Copies the loaded items into the adapter so that setCurrentItem below can find the
        // holder's comment.
        if (!pageList!!.isEmpty()) {
            originAdapter.setItems(pageList!!.items)
            originAdapter.notifyDataSetChanged()
        }
        (recyclerView as PageRecyclerView).setCurrentItem(originAdapter.indexOfItem(mHolder.qComment))

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommentRemovedEvent) {
        if (pageList == null || !originAdapter.containsItem(event.comment)) return
        // When the removed comment is the last one left, the screen closes instead of showing an
        // empty pager.
        if (originAdapter.items2.size <= 1) {
            activity?.takeUnless { it.isFinishing }?.finish()
            return
        }
        (recyclerView as? PageRecyclerView)?.apply {
            val itemCount = originAdapter.itemCount
            var index = originAdapter.items2.indexOf(event.comment)
            val lastIndex = itemCount - 1
            // Example: with 3 items and index 2 (the last), page 1 becomes current. With index 0,
            // page 1 is reported but index stays 0, because removing item 0 shifts item 1 into
            // position 0.
            dispatchPageChanged(if (index == lastIndex) index - 1 else index + 1, index)
            if (index == lastIndex) index--
            setCurrentItem(index)
            (originAdapter as CommentPhotoAdapter).markScrollPending()
            scrollToPosition(index);
            pageList!!.remove(event.comment)
            originAdapter.removeItem(event.comment)
            originAdapter.notifyDataSetChanged()
        }
    }

    override fun shouldRefreshOnViewCreated(): Boolean {
        return false
    }

    override fun isRefreshEnabled(): Boolean {
        return false
    }

    override fun isLoadMoreEnabled(): Boolean {
        return false
    }

    override fun createAdapter(): BaseItemAdapter<QComment> {
        return CommentPhotoAdapter()
    }

    override fun createPresenter(): PagedCollection<*, QComment> {
        return CommentFilteredPageList(mHolder.pageList)
    }
}
