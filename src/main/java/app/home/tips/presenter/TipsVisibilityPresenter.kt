/*
 * Decides when the FocusAwarePlayPresenter base should resume or pause. Focus needs the list
 * scrolled to its top with the first item at least 30% visible. Inside the home activity, focus
 * also needs the hot tab to be current on the home main page. Resuming further requires the
 * relevant fragment to be resumed. Bottom tab, home tab, hot-home resume and list scroll events
 * drive resumeAfterFocus and pauseForFocusLoss. The presenter registers with EventBus when its
 * view attaches and unregisters on destroy.
 */
package app.home.tips.presenter

import android.graphics.Rect

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

import com.dalrario.kwik.homepage.HomeActivity
import com.dalrario.kwik.model.Feed

import app.page.ThemedPageActivity
import app.tab.pager.TabPagerFragment as TabFragment
import app.feed.model.HotHomeResumedEvent
import app.feed.model.FeedListScrolledEvent
import app.feed.model.HomeTabSelectedEvent
import app.feed.model.BottomTabSelectedEvent
import app.core.home.feed.HomeMainFragment
import app.home.hot.HotHomeFragment
import app.feed.tag.base.TagFeedPresenter
import g.m.d.player.VideoPlayer
import app.media.player.view.FocusAwarePlayPresenter

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TipsVisibilityPresenter : FocusAwarePlayPresenter<Feed, TagFeedPresenter>() {
    override fun onViewAttached() {
        super.onViewAttached()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy2() {
        super.onDestroy2()
        EventBus.getDefault().unregister(this)
    }

    override fun resumeAfterFocus() {
        // Every resume path passes through this check, so a requested resume is ignored unless
        // isPageResumed holds.
        if (isPageResumed) {
            super.resumeAfterFocus()
        }
    }

    override fun getActivity(): ThemedPageActivity {
        return callerContext!!.mActivity
    }

    override fun getPlayer(): VideoPlayer {
        return callerContext!!.mPlayer
    }

    /**
     * Outside the home activity, no fragment counts as current.
     */
    override fun isCurrentFragment(fragment: Fragment): Boolean {
        val activity = callerContext!!.mActivity
        return if (activity is HomeActivity) {
            fragment === callerContext!!.mParentFragment
                    && activity.pageInfo is HomeMainFragment
        } else {
            false
        }
    }

    override fun isPageFocused(): Boolean {
        // The array is sized for two spans, and only the first span's first visible position is
        // read.
        val out = intArrayOf(0, 0)
        (callerContext!!.recyclerView.layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(out)
        val firstItem = out[0]
        // Focused only at the top of the list with the first item at least 30% visible
        if (firstItem <= 0 && visiblePercent(callerContext!!.recyclerView, callerContext!!.recyclerView!!.layoutManager as StaggeredGridLayoutManager) >= 30) {
            val activity = callerContext!!.mActivity
            return if (activity is HomeActivity) {
                val fragment = callerContext!!.mParentFragment
                (fragment is TabFragment
                        && activity.pageInfo is HomeMainFragment
                        && fragment.currentFragment is HotHomeFragment)
            } else {
                // Outside the home activity, the position and visibility test alone decides focus.
                true
            }
        }
        return false
    }

    // Percentage of the first item's height that lies below the list's top edge
    fun visiblePercent(recyclerView: RecyclerView, layoutManager: StaggeredGridLayoutManager): Int {
        val out = intArrayOf(0, 0)
        (callerContext!!.recyclerView.layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(out)
        val firstItem = out[0]
        val itemViewRect = Rect()
        recyclerView.getGlobalVisibleRect(itemViewRect)
        val firstItemView = layoutManager.findViewByPosition(firstItem)
        return if (firstItemView != null) {
            val height = firstItemView.height
            val firstItemRect = Rect()
            firstItemView.getGlobalVisibleRect(firstItemRect)
            (firstItemRect.bottom - itemViewRect.top) * 100 / height
        } else {
            // A first item with no attached view counts as 0%, which keeps the page unfocused.
            0
        }
    }

    val isPageResumed: Boolean
        get() {
            if (isPageFocused()) {
                val fragment = callerContext!!.mParentFragment
                // Inside a tab pager, the resumed state of the current child decides. Otherwise
                // the parent fragment's own resumed state decides.
                return if (fragment is TabFragment) fragment.currentFragment.isResumed else fragment.isResumed
            }
            return false
        }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: BottomTabSelectedEvent) {
        // Value 0 resumes and 1 pauses. Any other value leaves playback unchanged.
        when (event.value) {
            0 -> {
                resumeAfterFocus()
                return
            }

            1 -> {
                pauseForFocusLoss()
                return
            }

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HomeTabSelectedEvent) {
        // Unlike BottomTabSelectedEvent, every nonzero value pauses.
        if (event.value == 0) {
            resumeAfterFocus()
        } else {
            pauseForFocusLoss()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: HotHomeResumedEvent) {
        // Only a count of 0 resumes. Other counts do nothing, and this event never pauses.
        if (event.count == 0) {
            resumeAfterFocus()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedListScrolledEvent) {
        val out = intArrayOf(0, 0)
        (callerContext!!.recyclerView.layoutManager as StaggeredGridLayoutManager).findFirstVisibleItemPositions(out)
        val firstItem = out[0]
        val percent = visiblePercent(callerContext!!.recyclerView, callerContext!!.recyclerView!!.layoutManager as StaggeredGridLayoutManager)
        // Repeats the position and 30% test from isPageFocused on each scroll. A resume still goes
        // through isPageResumed, while a failed test always pauses.
        if (percent >= 30 && firstItem <= 0) {
            resumeAfterFocus()
        } else {
            pauseForFocusLoss()
        }
    }
}
