/*
 * Renders a text follow button for a user row in the article detail list, with one of four looks:
 * unblock, requested, following, or the add label with a leading icon. Binding hides the button on
 * the viewer's own row. Otherwise a filtered click either unblocks a blocked user or, once the
 * viewer is logged in, starts a FollowController tagged with the exp tag of the enclosing
 * ArticleDetailFragment's feed. EventBus subscriptions, registered in onModelBound and removed in
 * onDestroy2, keep the row's User in step with block, unblock, login and follow-status changes,
 * and each one ends in refreshFollowButton.
 */
package com.dalrario.kwik.articledetail.presenter.recyclerPresenters

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.common.ui.ViewClickUtils
import app.page.ThemedPageActivity as BaseActivity
import app.activity.callback.SimpleResultCallback
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.articledetail.ArticleDetailFragment
import app.feed.model.UserLoggedInEvent
import app.feed.model.UserBlockedEvent
import app.feed.model.UserUnblockedEvent
import app.feed.model.UserResult
import app.logging.EventLogger
import com.app.main.plugin.api.login.LoginModule
import app.user.block.UserBlocker
import app.user.follow.FollowController
import app.feed.article.getExpTag
import app.user.util.getUserId
import app.user.util.isSameUser
import app.user.util.syncFollowStatus
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.model.user.User
import com.xyz.library.inject.module.ModuleManager
import kotlin.LazyThreadSafetyMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ArticleDetailUserFollowPresenter : ItemPresenter<User>(), FollowController.FollowListener {

    /**
     * Resolved lazily because the view only exists after the presenter is attached. NONE skips
     * locking, which fits because every access happens on the main thread.
     */
    private val mFollowButton: TextView by lazy(LazyThreadSafetyMode.NONE) { getView() as TextView }

    /**
     * The four labels are read from resources once, when the presenter is constructed, and reused
     * on every refresh.
     */
    private val unblockText = ResourceUtils.getString(R.string.unblock)

    private val addFollowText = ResourceUtils.getString(R.string.add_follow_text)

    private val followingText = ResourceUtils.getString(R.string.following)

    private val requestedText = ResourceUtils.getString(R.string.requested)

    /**
     * Built on first use; only the not-following branch of refreshFollowButton ever shows it.
     */
    private val mAddDrawable: Drawable by lazy(LazyThreadSafetyMode.NONE) {
        DrawableBuilder.stateDrawable(R.drawable.ic_common_follow, R.color.color_main_contrast_color)
                .build()
    }

    override fun onViewAttached() {
        super.onViewAttached()
        // The gradient background is set once per attach; later state changes only switch text,
        // selection and the leading icon.
        mFollowButton.background = DrawableBuilder.gradient(R.color.color_7547ff, ResourceUtils.getDimension(R.dimen.follow_btn_radius))
                .withInnerColorRes(R.color.color_d6c9ff)
                .build()
    }

    override fun onDestroy2() {
        super.onDestroy2()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Logs with the flags true, true; onUnfollowed passes true, false.
     */
    override fun onFollowed(user: User) {
        model?.let { EventLogger.logFollow(it.getUserId(), true, true) }
    }

    /**
     * Same login-then-retry loop as the title presenter, with its own source string; only an OK
     * result re-enters and reaches followAuthor.
     */
    private fun checkLoginAndFollow() {
        if (!Me.getInstance().isLoggedIn()) {
            ModuleManager.getModule(LoginModule::class.java).login(viewContext, "PROFILE_FOLLOW", ResourceUtils.getString(R.string.follow_user_to_login), object : SimpleResultCallback() {
                override fun onActivityResultOk(data: Intent?) {
                    checkLoginAndFollow()
                }
            })
        } else {
            followAuthor()
        }
    }

    /**
     * Rows are reused, so every bind redraws the button from the newly bound user's flags.
     */
    override fun onBind2(model: User, callerContext: ItemViewHolder.HolderContext) {
        super.onBind2(model, callerContext)
        refreshFollowButton()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserLoggedInEvent) {
        refreshFollowButton()
    }

    /**
     * Visibility and the click listener are set here rather than in onBind2. On the viewer's own
     * row the button stays invisible, and refreshFollowButton leaves it untouched.
     */
    override fun onModelBound(model: User, callerContext: ItemViewHolder.HolderContext) {
        super.onModelBound(model, callerContext)
        EventBus.getDefault().register(this)
        if (Me.getInstance().isSameUser(model)) {
            mFollowButton.visibility = View.INVISIBLE
        } else {
            mFollowButton.visibility = View.VISIBLE
            ViewClickUtils.setOnFilterClickListener(mFollowButton) { onFollowButtonClick() }
        }
    }

    private fun onFollowButtonClick() {
        model?.apply {
            if (isBlocked) {
                UserBlocker.unblockUser(this, viewContext as BaseActivity)
            } else {
                checkLoginAndFollow()
            }
        }
    }

    /**
     * The viewer is checked again because login may have switched accounts. The exp tag comes from
     * the feed of the ArticleDetailFragment reached through context3.model2, not from this row's
     * user.
     */
    private fun followAuthor() {
        if (Me.getInstance().isSameUser(model)) {
            mFollowButton.visibility = View.INVISIBLE
            return
        }
        val ctx = context3
        val articleDetailFragment = ctx?.model2 as? ArticleDetailFragment
        val expTag = articleDetailFragment?.getFeed().getExpTag()
        model?.apply {
            if (context3 != null) {
                // Inside apply, this is the User, so the listener has to be the qualified
                // presenter reference for the callbacks to reach this class.
                val followController = FollowController(viewContext as BaseActivity, this, expTag)
                followController.setListener(this@ArticleDetailUserFollowPresenter)
                followController.onFeedFollowClick()
            }
        }
    }

    /**
     * Only the row whose user id equals the event's id changes its block flag and redraws; every
     * other row ignores the event.
     */
    private fun updateBlockState(targetId: String, blocked: Boolean) {
        model?.apply {
            if (getUserId() == targetId) {
                isBlocked = blocked
                refreshFollowButton()
            }
        }
    }

    /**
     * The order of checks sets the priority: blocked, then requested, then following, then add.
     * For example, a user who is both following and requesting shows the requested label. Only the
     * add state carries the icon and the 2 dp padding; the other states clear both so that no gap
     * is left.
     */
    private fun refreshFollowButton() {
        if (Me.getInstance().isSameUser(model)) {
            return
        }
        model?.apply {
            if (isBlocked) {
                mFollowButton.text = unblockText
                mFollowButton.isSelected = true
                mFollowButton.compoundDrawablePadding = 0
                mFollowButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            } else if (isFollowRequesting) {
                mFollowButton.text = requestedText
                mFollowButton.isSelected = true
                mFollowButton.compoundDrawablePadding = 0
                mFollowButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            } else if (isFollowing) {
                mFollowButton.text = followingText
                mFollowButton.isSelected = true
                mFollowButton.compoundDrawablePadding = 0
                mFollowButton.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            } else {
                mFollowButton.text = addFollowText
                mFollowButton.isSelected = false
                mFollowButton.compoundDrawablePadding = drawablePadding
                mFollowButton.setCompoundDrawablesWithIntrinsicBounds(mAddDrawable, null, null, null)
            }
        }
    }

    override fun onUnfollowed(user: User) {
        model?.let { EventLogger.logFollow(it.getUserId(), true, false) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserUnblockedEvent) {
        val targetId = event.value
        // UserUnblockedEvent clears the block and UserBlockedEvent sets it, each only for the row whose user id
        // matches.
        updateBlockState(targetId, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserBlockedEvent) {
        val targetId = event.value
        updateBlockState(targetId, true)
    }


    /**
     * Matches with equals against the row's user, copies the follow fields across, then redraws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserResult) {
        model?.let {
            if (event.user == it) {
                it.syncFollowStatus(event.user)
                refreshFollowButton()
            }
        }
    }

    companion object {

        /**
         * Converted from dp to pixels once for the class and shared by all rows.
         */
        private val drawablePadding: Int = DensityUtils.dpToPx(2.0f)
    }
}
