/*
 * Shows a user's profile as tabbed pages and relays refresh requests to those pages through a
 * private EventBus, while also listening on the default EventBus. Incoming events and upload
 * callbacks either post a refresh event at once, when the fragment is visible and resumed, or set
 * a pending flag that flushPendingRefresh posts later, on resume or when the fragment is shown
 * again. User changes flow through updateUser and setUser, which store the user, push it to the
 * pager pages and rebind the presenter by reading userHolder. onCreate must run before
 * setRetryListener, and onViewCreated must run before any binding can take effect. Registrations
 * made in onActivityCreated and onViewCreated are undone in onDestroyView.
 */
package com.dalrario.kwik.profile

import android.os.Bundle
import android.os.SystemClock
import android.util.Log
import android.view.View
import androidx.viewpager.widget.ViewPager
import app.feed.model.ProfileUpdatedEvent
import app.base.core.events.MeUpdatedEvent
import app.base.core.events.ProfileHeaderChangedEvent
import app.feed.model.UserStatus2
import app.activity.check.ActivityChecks
import app.feed.listener.PageListener
import app.feed.callback.FeedViewFactory
import com.app.main.plugin.api.userprofile.BaseProfileFragment
import app.user.util.getUserId
import app.user.util.isLinkEmpty
import app.user.util.isSameUser
import app.user.util.isShopEmpty
import app.user.util.isUserIdInvalid
import app.user.util.setId
import app.profile.file.FirstTabRefreshEvent as FeedRefreshEvent
import app.profile.file.ClearPagesEvent as FeedResetEvent
import app.profile.file.ProfileUpdateEvent as HeaderRefreshEvent
import app.profile.file.ProfileUpdateEvent as InfoRefreshEvent
import app.profile.file.ProfileRefreshEvent as ReloadEvent
import app.main.core.profile.event.AppBarExpandEvent as ScrollToTopEvent
import app.profile.file.UserResetEvent
import app.profile.file.UserChangedEvent as UserUpdatedEvent
import app.settings.report.ProfileLogger
import app.settings.report.StayTimeLogger
import app.profile.feed.ProfileFeedFragment
import app.profile.main.ProfilePagePresenters
import profile.state.ProfileState
import profile.state.UserHolder
import app.profile.upload.ViewPagerHelper
import app.publish.PublishManager
import app.publish.PublishTask
import app.page.ThemedPageActivity
import app.tab.pager2.TabItem
import app.tab.pager2.TabPagerAdapter
import app.util2.ObjectCache
import app.util2.ThreadUtils
import app.common.ui.ResourceUtils
import app.evmero.log.LogManager
import app.debug.params.ElementParams
import com.dalrario.kwik.app.fragment.tab.widget.PagerSlidingTabStrip
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.model.PrePhotoInfo
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.model.user.User
import com.xyz.library.inject.module.ModuleManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileFragment : BaseProfileFragment<Feed>(), ViewPager.OnPageChangeListener, PublishManager.PublishListener {

    /**
     * Profile owner: Me.get() on the home activity, otherwise the "QUSER" argument; stays null if
     * neither is set.
     */
    private var user: User? = null

    /**
     * Pending-refresh flags; flushPendingRefresh posts the matching event and clears each flag.
     */
    private var needsFeedRefresh = false


    private var needsHeaderRefresh = false
    /**
     * Set by the host through setCurrentPage; read only by the MeUpdatedEvent handler on a detail
     * page.
     */
    private var isCurrentPage = false
    private var needsInfoRefresh = false
    private var presenter: ProfilePagePresenters? = null

    /**
     * Set in onPause and cleared by showCurrentPage, so the login-button log fires at most once
     * per pause.
     */
    private var wasPaused = false
    var feed: Feed? = null
        private set

    /**
     * Also cleared by updateUser, which then handles the reload as a user change rather than
     * leaving it for flushPendingRefresh.
     */
    private var needsReload = false

    /**
     * onStateChanged sets startTime, and onStart2 later logs the stay measured from it.
     */
    private val profileLogger = StayTimeLogger()

    /**
     * A private bus, not the default one, so the events posted here reach only subscribers
     * registered on this instance; callContext hands it to the presenter.
     */
    private val eventBus by lazy { EventBus() }

    /**
     * Assigned in onCreate; setRetryListener called before onCreate throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var callContext: ProfileState

    override fun onPageScrollStateChanged(state: Int) {
    }


    override fun onPrePhotoInfo(prePhotoInfo: PrePhotoInfo?) {
        if (DEBUG) {
        }
        // Page 0 is the posts tab that getTabs always adds first, so the cast to
        // ProfileFeedFragment relies on that order.
        if (prePhotoInfo != null && viewPager != null && viewPager!!.adapter != null && viewPager!!.adapter!!.count > 0)
            ((viewPager!!.adapter as TabPagerAdapter).getFragment(0) as ProfileFeedFragment).photoInfo = prePhotoInfo
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onUploadStart(task: PublishTask?) {
        // Asks for an info refresh 5000 ms after a post went out. onDestroyView cancels it if it
        // is still pending.
        ThreadUtils.postDelayed(refreshRunnable, 5000)
    }


    override fun onServerHeaderInfo(user: User?) {
        if (DEBUG) {
        }
        // Adopts the server's user only while the current id is invalid; a FeedRefreshEvent is
        // posted either way.
        if (isUserIdInvalid(this.user)) {
            updateUser(user)
        }
        eventBus.post(FeedRefreshEvent())
    }


    override fun onFeedChanged(feed: Feed?) {
        this.feed = feed
        // A null feed passes a null user: setUser ignores it, but because null differs from a
        // non-null user, updateUser still calls requestFeedRefresh.
        updateUser(feed?.mUser)
    }

    override fun onUserIdChanged(userId: String?) {
        if (isUserIdInvalid(user)) {
            if (DEBUG) {
            }
            return
        }
        // If the id is unchanged, nothing happens; otherwise the id is rewritten, with a null id
        // stored as "-1", the pages are reset and the user is rebound.
        if (user?.let { getUserId(it) } == userId) {
            if (DEBUG) {
            }
            return
        }
        if (DEBUG) {
        }
        user?.let { it.setId(userId ?: "-1") }
        eventBus.post(UserResetEvent())
        eventBus.post(FeedResetEvent())
        setUser(user)
    }


    override fun getLayoutId(): Int {
        return R.layout.fragment_profile
    }

    override fun onTabReselected() {
        ViewPagerHelper.scrollAllToTop(viewPager)
        eventBus.post(ScrollToTopEvent())
    }

    override fun setRetryListener(clickListener: View.OnClickListener?) {
        if (DEBUG) {
        }
        this.callContext.clickListener = clickListener
    }

    override fun setCurrentPage(currentPage: Boolean) {
        this.isCurrentPage = currentPage
    }

    override fun getTabs(): List<TabItem<*>> {
        // Both tabs share this one bundle, which carries the current user under "QUSER".
        val bundle = Bundle()
        bundle.putParcelable("QUSER", user)
        val list = ArrayList<TabItem<*>>()
        list.add(TabItem(PagerSlidingTabStrip.Tab("post", getString(R.string.posts)), ProfileFeedFragment::class.java, bundle))
        if (ActivityChecks.isHome(activity)) {
            // On the home activity the loader object itself becomes the review page's fragment,
            // and its runtime class is registered as the tab class.
            val loader = ModuleManager.getModule(FeedViewFactory::class.java).createLoader(if (user != null) getUserId(user) else null)
            val reviewTab = TabItem(PagerSlidingTabStrip.Tab("review", ResourceUtils.getString(R.string.reviews)), loader.javaClass, bundle)
            reviewTab.setFragment(loader)
            list.add(reviewTab)
        }
        return list

    }

    fun flushPendingRefresh() {
        if (isSameUser(Me.get(), user)) {
            // Slot 0 is removed whether or not its count was positive, so a stored count triggers
            // ProfileUpdatedEvent at most once.
            if ((ObjectCache.get<Any>(0, 0) as Number).toInt() > 0) {
                eventBus.post(ProfileUpdatedEvent())
            }
            ObjectCache.remove(0)
        }
        // InfoRefreshEvent and HeaderRefreshEvent are aliases of the same event class, so either
        // flag posts the same event type.
        if (needsFeedRefresh) {
            eventBus.post(FeedRefreshEvent())
            needsFeedRefresh = false
        }
        if (needsInfoRefresh) {
            eventBus.post(InfoRefreshEvent())
            needsInfoRefresh = false
        }
        if (needsHeaderRefresh) {
            eventBus.post(HeaderRefreshEvent())
            needsHeaderRefresh = false
        }
        if (needsReload) {
            eventBus.post(ReloadEvent())
            needsReload = false
        }
    }

    override fun setUser(user: User?) {
        if (DEBUG) {
        }
        // A null user is ignored. Writing to arguments lets a recreated fragment read the user
        // back in onCreate, but only when arguments exist.
        if (user != null) {
            arguments?.putParcelable("QUSER", user)
            this.user = user
            ViewPagerHelper.updateUserInfo(user, viewPager)
            // Reading the property is done for its side effect: it rebinds the presenter.
            userHolder
        }
    }

    fun updateUser(user: User?) {
        if (DEBUG) {
        }
        // needsReload forces the update even for an equal user; otherwise the comparison uses User
        // equality.
        if (needsReload || user != this.user) {
            needsReload = false
            if (DEBUG) {
            }
            setUser(user)
            requestFeedRefresh()
        }
    }

    /**
     * A Unit-typed getter that binds a fresh UserHolder to the presenter. It does nothing if the
     * user or the presenter is null.
     */
    val userHolder: Unit
        get() {
            user?.let {
                presenter?.bindModel(UserHolder(it), callContext)
            }
        }


    fun requestFeedRefresh() {
        if (DEBUG) {
        }
        // Posts InfoRefreshEvent, not FeedRefreshEvent.
        eventBus.post(InfoRefreshEvent())
    }

    override fun onPageSelected(position: Int) {
        // Any position other than 0 is logged as "review".
        val select = if (position == 0) "posts" else "review"
        ProfileLogger.logProfileTabClick(select)
        ProfileLogger.logProfileTabShow(select)
    }

    override fun getPageTag(): String {
        return if (ActivityChecks.isHome(activity)) "ks://my/profile" else "ks://profile"
    }


    override fun onStart2() {
        // Inside a PageListener parent, the parent handles the refresh, and the stay time is
        // logged only when a feed is set.
        if (parentFragment is PageListener) {
            (parentFragment as PageListener).onRefresh()
            if (feed != null)
                profileLogger.logStayTime(SystemClock.elapsedRealtime(), getUserId(user), feed!!)
        } else {
            super.onStart2()
        }
    }

    override fun onStateChanged(state: Int) {
        // Records startTime for the stay time that onStart2 logs later.
        if (parentFragment is PageListener) {
            (parentFragment as PageListener).onPageSelected(0)
            profileLogger.startTime = SystemClock.elapsedRealtime()
        } else {
            super.onStateChanged(state)
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The guards avoid registering twice, which EventBus rejects with an exception; the
        // fragment subscribes on both the private bus and the default bus.
        if (!eventBus.isRegistered(this)) {
            eventBus.register(this)
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        user = if (ActivityChecks.isHome(activity)) Me.get() else arguments?.getParcelable<User>("QUSER")
        callContext = ProfileState()
        // The cast throws ClassCastException if the host is not a ThemedPageActivity.
        callContext.activity = activity as ThemedPageActivity
        callContext.fragment = this
        callContext.eventBus = eventBus

    }

    override fun onDestroyView() {
        super.onDestroyView()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
        if (eventBus.isRegistered(this)) {
            eventBus.unregister(this)
        }
        if (presenter != null) {
            presenter!!.destroy()
        }
        if (ActivityChecks.isHome(activity)) {
            PublishManager.getInstance().removeListener(this)
        }
        // Cancels a pending upload refresh, so refreshRunnable does not touch the bus after the
        // view is gone.
        ThreadUtils.removeCallbacks(refreshRunnable)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserUpdatedEvent) {
        // On equality the reference is replaced with the event's instance, so the newer object is
        // the one that gets rebound.
        if (user == event.user) {
            this.user = event.user
            userHolder
        }
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            flushPendingRefresh()
        }
    }

    override fun onPause() {
        super.onPause()
        wasPaused = true
    }

    override fun onResume() {
        super.onResume()
        flushPendingRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showCurrentPage()
        presenter = ProfilePagePresenters(activity!!)
        presenter!!.attachView(view)
        userHolder
        addPageChangeListener(this)
        if (ActivityChecks.isHome(activity)) {
            PublishManager.getInstance().addListener(this)
        }
    }

    override fun showCurrentPage() {
        if (DEBUG) {
        }
        // Skipped only when the user id is invalid on a detail page.
        if (!isUserIdInvalid(user) || !ActivityChecks.isDetailPage(activity)) {
            reportPageView()
            if (ActivityChecks.isHome(activity)) {
                if (Me.get().hasNoServiceToken()) {
                    viewPager?.let {
                        val select = if (it.currentItem == 0) "posts" else "review"
                        ProfileLogger.logProfileTabShow(select)
                    }
                } else if (wasPaused) {
                    wasPaused = false
                    ProfileLogger.logLoginButtonShow()
                }
            }
            // Link sharing is logged only when the shop is empty and the link is not.
            if (!isShopEmpty(user) || isLinkEmpty(user)) return
            ProfileLogger.logLinkShare(user)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: MeUpdatedEvent) {
        if (ActivityChecks.isHome(activity))
            setUser(Me.get())
        // A detail page that is not the current page defers the reload, as does a hidden or paused
        // fragment; otherwise the ReloadEvent is posted now.
        if (isVisible && isResumed) {
            if (ActivityChecks.isDetailPage(activity) && !isCurrentPage) {
                needsReload = true
                return
            }
            eventBus.post(ReloadEvent())
            return
        }
        needsReload = true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserStatus2) {
        // && binds tighter than ||, so this matches the owner's id, or a set flag when the profile
        // is the signed-in user's own.
        if (event.userId == user?.let { getUserId(it) } || event.flag && isSameUser(Me.get(), user)) {
            if (isVisible && isResumed) {
                eventBus.post(FeedRefreshEvent())
            } else {
                needsFeedRefresh = true
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProfileHeaderChangedEvent) {
        if (!isSameUser(Me.get(), user)) {
            return
        }
        // The header never refreshes immediately; it waits for the next flushPendingRefresh.
        needsHeaderRefresh = true
    }

    /**
     * Posts an info refresh if the fragment is visible and resumed; otherwise it leaves the
     * refresh pending for flushPendingRefresh.
     */
    private val refreshRunnable = object : Runnable {
        override fun run() {
            if (isVisible && isResumed) {
                eventBus.post(InfoRefreshEvent())
            } else {
                needsInfoRefresh = true
            }
        }
    }

    fun reportPageView() {
        val extras = Bundle()
        // "host" on the home activity, "visitor" elsewhere.
        extras.putString("page_type", if (ActivityChecks.isHome(activity)) "host" else "visitor")
        extras.putString("owner_id", getUserId(user))
        LogManager.getInstance().updatePageEvent(ElementParams.defaultBuilder().setPageName("PROFILE").setTitle("PROFILE").setExtras(extras).build())
    }

    companion object {
        /**
         * Read once, when the class loads.
         */
        private val DEBUG = Log.isLoggable("DETAIL_PROFILE_DEBUG", Log.VERBOSE)

        @JvmStatic
        fun getInstance(): ProfileFragment {
            return ProfileFragment()
        }
    }
}
