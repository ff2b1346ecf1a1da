/*
 * Manages the empty-state content of a list fragment's recycler, swapping between a
 * recommended-users list and a login prompt attached to that recycler as tips. onLoading picks one
 * of the two from Me's service-token state, and onLoaded removes both. The recommended list is
 * built once into rootView with its own recycler, a PymkAdapter wrapped in a HeaderFooterAdapter,
 * a PymkFollowLogger and a scroll listener posting ScrollDirectionEvent. The login layout is also
 * inflated once and reused, and new recommended users arrive as RecommendUsersEvent on the main
 * thread.
 */
package app.follow.pymk

import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.ui.ResourceUtils
import app.config.DrawableBuilder
import app.feed.model.ScrollDirectionEvent
import app.list.adapter.HeaderFooterAdapter
import app.model.response.RecommendUserPageResponse
import com.app.main.plugin.api.login.LoginModule
import app.rentarel.RecommendFriendsTipsPresenter
import app.rentarel.decoration.TopSpacingDecoration
import app.rentarel.tips.NoIdleImpressionTracker
import app.tab.AppContext
import app.util2.ViewUtils
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.homepage.feed.logger.HomePageLogger
import com.dalrario.kwik.model.user.Me
import com.xyz.library.inject.module.ModuleManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import pymk.recommend.PymkFollowLogger
import ui.recycler.tips.TipsUtils
import ui.refresh.RefreshRecyclerFragment

class RecommendUsersPresenter(fragment: RefreshRecyclerFragment<*>) : RecommendFriendsTipsPresenter(
    fragment, R.string.recommend_users,
    0, 1, 2
) {
    /**
     * These views stay null until the first showLoginTips calls ensureLoginTips.
     */
    private var loginTipsLayout: View? = null
    private var loginJumpView: TextView? = null
    private var loginTitleView: TextView? = null
    private fun ensureLoginTips() {
        // Inflates only once; later calls reuse the same layout and child views.
        if (loginTipsLayout == null) {
            loginTipsLayout = ViewUtils.inflate(fragment.context, R.layout.follow_tips_empty)
            loginTitleView = if (loginTipsLayout != null) loginTipsLayout!!.findViewById(R.id.not_login_title) else null
            loginJumpView = if (loginTipsLayout != null) loginTipsLayout!!.findViewById(R.id.not_login_jump_tv) else null
        }
    }

    override fun setupRecycler() {
        // A non-null rootView means the list is already built, so repeated showRecommendList calls
        // do not rebuild it.
        if (rootView != null) {
            return
        }
        val context = fragment.activity
        // Without a live activity nothing is built and rootView stays null.
        if (context == null || context.isFinishing) {
            return
        }
        val layout = FrameLayout(context)
        rootView = ViewUtils.inflate(layout, com.dalrario.kwik.pymk.R.layout.tips_empty_friends)
        recyclerView3 = rootView!!.findViewById<RecyclerView>(com.dalrario.kwik.pymk.R.id.recommend_friends_view)
        val scrollListener = RecommendScrollListener()
        recyclerView3.addOnScrollListener(scrollListener)
        recyclerView3.background = null
        recyclerView3.layoutManager = LinearLayoutManager(rootView!!.context)
        val delegate = NoIdleImpressionTracker()
        // The logger is attached to the new recycler before the adapter is created, and the
        // adapter receives it as its controller.
        controller = PymkFollowLogger(1, keyword, delegate)
        controller.attach(null, recyclerView3)
        val adapter = PymkAdapter(headerStyle, headerViewType, controller)
        adapter.setItems(items)
        adapter.setDelegate(fragment)
        // Wrapping in HeaderFooterAdapter lets a footer sit below the PymkAdapter rows.
        val footerAdapter = HeaderFooterAdapter(adapter)
        recyclerView3.adapter = footerAdapter
        recyclerView3.addItemDecoration(TopSpacingDecoration(spacingMode))
        // The no-more footer is added only when items exist at build time; an empty list gets no
        // footer.
        if (items.size > 0) {
            val footView = ViewUtils.inflate<View>(recyclerView3, com.dalrario.kwik.pymk.R.layout.no_more_tips)
            val tips = footView.findViewById<TextView>(com.dalrario.kwik.pymk.R.id.tips_text)!!
            tips.setTextColor(ResourceUtils.getColor(com.dalrario.kwik.pymk.R.color.color_646464))
            footerAdapter.addFooter(footView)
        }
    }

    fun hideLoginTips() {
        if (loginTipsLayout != null) {
            TipsUtils.removeTip(recyclerView, loginTipsLayout!!)
        }
    }

    fun hideRecommendList() {
        // Removes the list tip from the fragment's recycler only if it was built, then clears the
        // inner recycler through the parent.
        if (rootView != null) {
            TipsUtils.removeTip(recyclerView, rootView!!)
        }
        clearRecycler()
    }

    fun showLoginTips() {
        // Each call restyles the jump button as a rounded rect and resets both texts before
        // attaching; every view is null-checked because lookup on the inflated layout may return
        // none.
        ensureLoginTips()
        if (loginJumpView != null) {
            loginJumpView!!.setVisibility(View.VISIBLE)
        }
        val btnDrawable = DrawableBuilder.roundRect(
            com.dalrario.kwik.pymk.R.color.color_7547ff,
            ResourceUtils.getDimension(com.dalrario.kwik.pymk.R.dimen.comment_bit_button_radius)
        )
            .build()
        if (loginJumpView != null) {
            loginJumpView!!.setBackground(btnDrawable)
        }
        if (loginTitleView != null) {
            loginTitleView!!.setText(R.string.no_following_content)
        }
        if (loginJumpView != null) {
            loginJumpView!!.setText(R.string.login_now)
        }
        if (loginJumpView != null) {
            // LoginClickListener is one stateless object shared by every call.
            loginJumpView!!.setOnClickListener(LoginClickListener)
        }
        TipsUtils.attachTips(recyclerView, loginTipsLayout)
    }

    fun showRecommendList() {
        setupRecycler()
        TipsUtils.attachTips(recyclerView, rootView)
    }

    override fun onLoading() {
        // onStart runs first; then, when Me reports no service token, the recommended list is
        // shown, otherwise the login tips.
        onStart()
        if (Me.getInstance().hasNoServiceToken()) {
            showRecommendList()
        } else {
            showLoginTips()
        }
    }

    override fun onLoaded() {
        // Both tips are removed when loading ends, whichever was shown.
        hideRecommendList()
        hideLoginTips()
    }

    /**
     * Wraps one RecommendUserPageResponse for delivery over EventBus.
     */
    class RecommendUsersEvent(private var mRecommendUserResponse: RecommendUserPageResponse) {
        fun getResponse(): RecommendUserPageResponse {
            return mRecommendUserResponse
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RecommendUsersEvent) {
        // Passes the response's users and prsid to the parent's updateData.
        updateData(event.getResponse().mRecommendUsers, event.getResponse().mPrsid)
    }

    private object LoginClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            HomePageLogger.logAction("LOGIN")
            // Login starts from the app's current activity rather than the fragment's.
            val loginModule = ModuleManager.getModule(LoginModule::class.java)
            loginModule.login(
                AppContext.getCurrentActivity(), "FOLLOE_TAB_BUTTON",
                null, null
            )
        }
    }

    // Posts whether the list is being scrolled down
    class RecommendScrollListener : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // Only a positive dy counts as downward, e.g. dy 12 posts true while dy 0 or -5 posts
            // false.
            if (dy > 0) {
                EventBus.getDefault().post(ScrollDirectionEvent(true))
            } else {
                EventBus.getDefault().post(ScrollDirectionEvent(false))
            }
        }
    }
}
