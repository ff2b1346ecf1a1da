/*
 * Grid adapter for related feeds that binds each item and a navigator and logs one exposure per
 * feed. It listens for FeedCover events on the default EventBus from construction until
 * recycleHolders unregisters it. A FeedStore remembers which feeds were already reported, and
 * setItems drops the marks for feeds no longer in the list.
 */
package comment.related

import androidx.databinding.ViewDataBinding
import g.m.d.feed.cache.FeedStore
import app.launch.LaunchTracker
import app.list.adapter.BindingAdapter
import app.realtimelog.cache.RealShowLogUploader
import app.realtimelog.cache.RealShowLogUploader.RealShowParams
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.init.util.skin.SkinManager
import com.dalrario.kwik.model.Feed
import app.comment.viewmodel.BR
import app.comment.util.FeedCover
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RelatedFeedAdapter(
    private val mFragment: RelatedFeedFragment
) : BindingAdapter<Feed>() {
    private var feedStore: FeedStore? = null

    init {
        EventBus.getDefault().register(this)
        feedStore = FeedStore()
    }

    override fun setItems(items: List<Feed?>?) {
        super.setItems(items)
        feedStore?.removeMissing(items)
    }

    override fun getLayoutRes(viewType: Int): Int {
        return if (SkinManager.isBlackMode()) {
            R.layout.item_comment_related
        } else {
            R.layout.item_comment_related_white
        }
    }


    override fun bindPosition(binding: ViewDataBinding, position: Int) {
        binding.setVariable(BR.handler, RelatedFeedNavigator(mFragment))
    }

    override fun bindModel(binding: ViewDataBinding, model: Feed) {
        binding.setVariable(BR.feed, model)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedCover) {
        // Skips feeds that are not in this adapter and feeds already marked, so each listed feed
        // is reported once until setItems removes it.
        if (containsItem(event.feed) && feedStore?.isMarked(event.feed) != true) {
            feedStore?.setMarked(event.feed, true)
            val params = RealShowParams(event.feed, event.decodeProfile)
            //曝光打点时需要指定页面位置
            params.mPosition = items.indexOf(event.feed)
            RealShowLogUploader.getInstance().addData(params)
            // The visible child count falls back to 0 when the delegate, list or layout manager is
            // missing, and it is passed to the launch tracker before the tracker is told that an
            // element is visible.
            val count = delegate?.recyclerView?.layoutManager?.childCount ?: 0
            LaunchTracker.getInstance().elementCount = count.toLong()
            LaunchTracker.getInstance().onElementVisible()
        }
    }

    override fun recycleHolders() {
        super.recycleHolders()
        EventBus.getDefault().unregister(this)
    }
}
