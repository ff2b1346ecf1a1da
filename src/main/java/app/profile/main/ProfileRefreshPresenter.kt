/*
 * Drives refreshing of the profile page: pull-to-refresh, model binding and bus events each lead
 * to a profile fetch, a tab reload, or both. One Rx subscription field doubles as an in-flight
 * guard; it is cleared on success or error and disposed on destroy. The presenter registers on the
 * page bus when the model is bound and unregisters on destroy. A successful fetch updates Me when
 * the fetched user is the signed-in one, then posts a UserChangedEvent.
 */
package app.profile.main

import androidx.viewpager.widget.ViewPager
import app.activity.check.ActivityChecks
import app.feed.model.ProfileUpdatedEvent
import app.feed.model.UserBlockedEvent
import app.feed.model.UserUnblockedEvent
import app.network.rx.ResponseMapper
import app.network.scheduler.RxSchedulers
import app.profile.api.ProfileServiceProvider
import app.profile.file.ClearPagesEvent
import app.profile.file.FirstTabRefreshEvent
import app.profile.file.ProfileRefreshEvent
import app.profile.file.ProfileUpdateEvent
import app.profile.file.SecondTabRefreshEvent
import app.profile.file.UserChangedEvent
import app.profile.upload.ViewPagerHelper
import app.user.util.getUserId
import app.user.util.isSameUser
import app.util2.NetworkUtils
import com.dalrario.kwik.app.fragment.recycler.widget.CustomSwipeRefreshLayout
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.profile.R
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import profile.state.ProfileState
import profile.state.UserHolder

class ProfileRefreshPresenter : ProfileEventPresenter() {

    private val mTopRefreshLayout: CustomSwipeRefreshLayout by bindView(R.id.top_refresh_layout)
    private val mViewPager: ViewPager by bindView(R.id.view_pager)

    /**
     * Non-null exactly while a profile request is in flight; fetchProfile returns early while it
     * is set.
     */
    private var refreshSubscription: Disposable? = null

    override fun onViewAttached() {
        super.onViewAttached()

        // Clears any leftover spinner; the swipe gesture then reloads both the profile and the
        // current tabs.
        mTopRefreshLayout.isRefreshing = false
        mTopRefreshLayout.setOnRefreshListener {
            refreshData()
        }
    }

    override fun needsEventBus(): Boolean = true

    override fun onDestroy2() {
        super.onDestroy2()
        context3?.eventBus?.unregister(this)
        // Disposing the pending request keeps its callbacks from touching the refresh layout after
        // destroy.
        if (refreshSubscription?.isDisposed == false) refreshSubscription?.dispose()
    }

    override fun onModelBound(model: UserHolder, callerContext: ProfileState) {
        super.onModelBound(model, callerContext)

        callerContext.eventBus.register(this)
        refreshData()
    }

    override fun onRefresh() {
        super.onRefresh()

        // On the home activity a refresh resets all tab pages instead of refetching the profile;
        // elsewhere only the profile is refetched.
        if (ActivityChecks.isHome(context3?.activity)) {
            ViewPagerHelper.resetAllPages(mViewPager)
        } else {
            fetchProfile()
        }
    }

    /**
     * Compares against the bound user's id; with no model bound, only a null id matches.
     */
    private fun isCurrentUser(userId: String?): Boolean = model?.user?.let { getUserId(it) } == userId

    private fun refreshData() {
        fetchProfile()
        ViewPagerHelper.refreshCurrentTabs(mViewPager)
    }

    private fun fetchProfile() {
        // 已有请求在进行时不重复请求
        if (refreshSubscription != null) return
        // Without a bound user there is no id to request, so nothing is fetched and the guard
        // stays null.
        val userId = model?.user?.let { getUserId(it) } ?: return
        refreshSubscription = ProfileServiceProvider.getService()
                .getProfile(userId)
                .map(ResponseMapper())
                .observeOn(RxSchedulers.AppSchedulers)
                .subscribe(
                        {
                            // Callbacks run on the app scheduler; both paths clear the guard first
                            // so the next fetch can start, and both stop the spinner.
                            refreshSubscription = null
                            mTopRefreshLayout.isRefreshing = false
                            if (isSameUser(Me.getInstance(), it.mUser)) {
                                Me.getInstance().updateFromUser(it.mUser)
                            }
                            // Posted for any fetched user, so presenters listening for
                            // UserChangedEvent redraw with the fresh data.
                            context3?.eventBus?.post(UserChangedEvent(it.mUser))
                        },
                        {
                            refreshSubscription = null
                            mTopRefreshLayout.isRefreshing = false
                        }
                )
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserUnblockedEvent) {
        // UserUnblockedEvent reloads the current tabs and UserBlockedEvent resets all pages; both apply only to
        // the bound user while online.
        if (isCurrentUser(event.value) && NetworkUtils.isConnected()) {
            ViewPagerHelper.refreshCurrentTabs(mViewPager)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserBlockedEvent) {
        // Resetting pages needs an adapter, so this is skipped until the pager has one.
        if (isCurrentUser(event.value) && NetworkUtils.isConnected() && mViewPager.adapter != null) {
            ViewPagerHelper.resetAllPages(mViewPager)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProfileUpdatedEvent) {
        // A ProfileUpdatedEvent event refetches only when the bound profile is the signed-in user's.
        if (!isSameUser(Me.getInstance(), model?.user)) return
        fetchProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProfileRefreshEvent) {
        // A full refresh fetches the profile and reloads the current tabs. ProfileUpdateEvent only
        // refetches, and unlike ProfileUpdatedEvent it does so for any bound user.
        refreshData()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProfileUpdateEvent) {
        fetchProfile()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FirstTabRefreshEvent) {
        ViewPagerHelper.refreshFirstTab(mViewPager)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SecondTabRefreshEvent) {
        ViewPagerHelper.refreshSecondTab(mViewPager)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ClearPagesEvent) {
        ViewPagerHelper.clearAllPages(mViewPager)
    }
}
