/*
 * Shows a user's comments as a paged three-column grid. The user id comes from the
 * "key_new_user_id" argument in onCreate, before the base class calls createPresenter to build
 * PhotoCommentList. bindUserId can switch the id later on both the arguments and the list. The
 * fragment listens on EventBus from onCreate to onDestroy. On logout for the shown user it clears
 * the grid, and on a CommentHolder event it removes that comment. Automatic refresh is turned off,
 * both through the refresh setting and on view creation.
 */
package app.review.list

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.activity.check.ActivityChecks
import app.common.ui.DensityUtils
import app.decoration.GridSpacingDecoration
import app.feed.callback.FeedSectionFragment
import app.feed.model.ScrollStateEvent
import app.feed.model.UserLoggedOutEvent
import app.list.adapter.BaseItemAdapter
import app.paging.model.PagedCollection
import app.comment.model.CommentHolder
import app.ui.tips.ProfileTipsPresenter
import app.user.util.isSameUserId
import comment.review.adapter.ReviewItemAdapter
import com.dalrario.kwik.comment.R
import com.dalrario.kwik.comment.model.QComment
import com.dalrario.kwik.model.user.Me
import comment.review.list.PhotoCommentList
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import ui.recycler.condition.Condition
import ui.recycler.condition.LoadingCheck
import ui.recycler.condition.NetworkErrorCheck
import ui.recycler.condition.NoContentCheck
import ui.recycler.condition.NotAttachedCheck
import ui.recycler.tips.TipsCallback

class ReviewListFragment : FeedSectionFragment<QComment>() {
    /**
     * The id stays empty until onCreate runs; refresh treats both an empty id and "0" as having no
     * user.
     */
    var userId: String = ""

    override fun createAdapter(): BaseItemAdapter<QComment> = ReviewItemAdapter()

    override fun createLayoutManager(): RecyclerView.LayoutManager =
        GridLayoutManager(activity, 3)

    override fun createPresenter(): PagedCollection<*, QComment> =
        PhotoCommentList(userId)

    /**
     * LoginGuardItem is added only on the home activity, and NetworkErrorCheck only when load-more
     * is on. The other checks are always added, in this order.
     */
    override fun createPageLists(bundle: Bundle?): List<Condition> {
        val condition = arrayListOf<Condition>()
        if (ActivityChecks.isHome(activity)) {
            condition.add(LoginGuardItem())
        }
        condition.add(NotAttachedCheck(this))
        condition.add(NoContentCheck(this))
        if (isLoadMoreEnabled) {
            condition.add(NetworkErrorCheck(this))
        }
        condition.add(LoadingCheck(this))
        return condition
    }

    override fun createTipsPresenter(): TipsCallback =
        object : ProfileTipsPresenter(
            this,
            this.getString(R.string.profile_no_review_title),
            this.getString(R.string.profile_no_review_content)
        ) {
            override fun onResult(hasError: Boolean) {
                // While the adapter already holds items, for example 12 comments followed by a
                // failed next page, the result is dropped so the empty-state tips don't cover
                // them.
                if (this@ReviewListFragment.originAdapter.itemCount > 0) return
                super.onResult(hasError)
            }
        }.apply { withMinHeight(DensityUtils.dpToPx(300.toFloat())) }

    override fun bindUserId(userId: String?) {
        // Null or empty ids are ignored, so the current id and list stay as they are.
        if (userId.isNullOrEmpty()) return
        // Writing the id back to the arguments means a recreated fragment reads the new id in
        // onCreate. If there is no arguments bundle, only the field and the list change.
        arguments?.putString("key_new_user_id", userId)
        this.userId = userId
        (pageList as PhotoCommentList).setUserId(this.userId)
    }

    override fun isRefreshEnabled(): Boolean = false

    override fun refresh() {
        // Refresh goes on only when Me reports hasNoServiceToken() as true and the id is set to
        // something other than "0".
        if (!Me.getInstance().hasNoServiceToken()) return
        if (userId.isEmpty() || userId == "0") {
            return
        }
        super.refresh()
    }

    override fun shouldRefreshOnViewCreated(): Boolean = false

    override fun onCreate(bundle: Bundle?) {
        // Must be set before createPresenter builds PhotoCommentList(userId). A missing argument
        // becomes an empty id.
        userId = arguments?.getString("key_new_user_id", "") ?: ""
        super.onCreate(bundle)
        // greenrobot EventBus throws when an object registers twice, so the check makes repeated
        // onCreate calls harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserLoggedOutEvent) {
        // The grid is cleared only when isSameUserId matches the current Me against this
        // fragment's id.
        if (!isSameUserId(Me.getInstance(), userId)) {
            return
        }
        pageList!!.clear()
        originAdapter.clearItems()
        originAdapter.notifyDataSetChanged()
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        val spacingPx = DensityUtils.dpToPx(4f)
        val decoration = GridSpacingDecoration(spacingPx)
        recyclerView!!.itemAnimator = null
        recyclerView!!.isVerticalScrollBarEnabled = false
        recyclerView!!.addItemDecoration(decoration)
        // The scroll state is sent out on EventBus only while the fragment is hosted by the home
        // activity.
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (ActivityChecks.isHome(activity)) {
                    EventBus.getDefault().post(ScrollStateEvent(newState))
                }
            }
        })
        adapterWrapper.configureLayoutManager(recyclerView!!)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CommentHolder) {
        // This skips comments this grid doesn't hold, and skips events that arrive before a page
        // list exists.
        if (pageList == null || !originAdapter.containsItem(event.comment)) {
            return
        }
        pageList!!.remove(event.comment)
        originAdapter.removeItem(event.comment)
        originAdapter.notifyDataSetChanged()
        // Once the last comment is removed, the tips presenter is switched to its loading state.
        if (originAdapter.isEmpty2()) {
            tipsPresenter?.onLoading()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class LoginGuardItem : Condition {
        /**
         * This returns true whenever Me has a service token; the position argument is not used.
         */
        override fun test(targetPositionTmp: Int): Boolean =
            !Me.getInstance().hasNoServiceToken()
    }

    companion object {
        @JvmStatic
        fun newInstance(userId: String): ReviewListFragment {
            // The id goes through the arguments bundle rather than the field, so onCreate can read
            // it and it survives recreation.
            val fragment = ReviewListFragment()
            val bundle = Bundle()
            // This is the same key that onCreate and bindUserId use.
            bundle.putString("key_new_user_id", userId)
            fragment.arguments = bundle
            return fragment
        }
    }

}
