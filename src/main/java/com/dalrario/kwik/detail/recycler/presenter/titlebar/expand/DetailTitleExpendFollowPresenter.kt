/*
 * Drives the follow button in the expanded title bar. onBind shows the button only when the author
 * is not the current user and the feed is not an ad, and then updateFollowButton picks its label.
 * A click goes to unblockUser, which either unblocks a blocked author or, once the user is logged
 * in, starts a FollowController with this presenter as its listener. Block, unblock, user-result
 * and login events arrive on the main thread and refresh the label. The subscription starts in
 * onModelBound and ends in onDestroy.
 */
package com.dalrario.kwik.detail.recycler.presenter.titlebar.expand

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import app.config.DrawableBuilder
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.common.ui.setOnFilterClickListener
import app.page.ThemedPageActivity as BaseActivity
import app.activity.callback.SimpleResultCallback
import app.feed.article.getExpTag
import app.user.util.getUserId
import app.user.util.isMe
import app.user.util.syncFollowStatus
import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.detail.R
import app.feed.model.UserLoggedInEvent
import app.feed.model.UserBlockedEvent
import app.feed.model.UserUnblockedEvent
import app.feed.model.UserResult
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.model.user.User
import com.app.main.plugin.api.login.LoginModule
import app.logging.EventLogger
import detail.presenter.DetailContext
import detail.presenter.DetailPresenterBase
import app.user.block.UserBlocker
import app.user.follow.FollowController
import com.xyz.library.inject.module.ModuleManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DetailTitleExpendFollowPresenter : DetailPresenterBase(), FollowController.FollowListener {

    /**
     * The presenter's root view is the button itself, read lazily so the cast only happens after
     * the view is available.
     */
    private val followButton: TextView by lazy { rootView as TextView }

    /**
     * Built the first time the not-following state is shown, then reused.
     */
    private var followIcon: Drawable? = null
    /**
     * Assigned in the init block at the end of the class, and reused on every bind.
     */
    private val followBackground: Drawable
    /**
     * Labels are resolved once at construction, one for each state chosen in updateFollowButton.
     */
    private val unblockText: String =  ResourceUtils.getString(R.string.unblock)
    private val addFollowText: String = ResourceUtils.getString(R.string.add_follow_text)
    private val followingText: String = ResourceUtils.getString(R.string.following)
    private val requestedText: String = ResourceUtils.getString(R.string.requested)

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Logs with the feed author's id rather than the user argument; the last flag is true here and
     * false in onUnfollowed.
     */
    override fun onFollowed(user: User) {
        val detailFeed = model
        if (detailFeed != null) {
            val feed = detailFeed.feed
            if (feed != null) {
                EventLogger.logFollow(getUserId(feed.mUser), false, true)
            }
        }
    }

    /**
     * 检查登录状态，未登录弹登录框
     */
    private fun checkLoginAndFollow(){
        // On a successful login the callback runs this check again, so the follow starts only once
        // the user is logged in. Only the OK result is handled here, so a cancelled login does
        // nothing.
        if (!Me.getInstance().isLoggedIn()) {
            ModuleManager.getModule(LoginModule::class.java)
                .login(viewContext, "FEED_DETAIL_FOLLOW", ResourceUtils.getString(R.string.follow_user_to_login), object : SimpleResultCallback() {
                    override fun onActivityResultOk(intent: Intent?) {
                        checkLoginAndFollow()
                    }
                })
        } else {
            followUser()
        }
    }

    override fun onBind(model: DetailFeed, callerContext: DetailContext) {
        super.onBind(model, callerContext)
        // INVISIBLE rather than GONE, so the hidden button keeps its space in the layout.
        if (!Me.getInstance().isMe(model.user) && !model.isPhotoAd) {
            val view = followButton
            view.visibility = View.VISIBLE
            view.background = followBackground
            followButton.setOnFilterClickListener { unblockUser() }
        } else {
            val view = followButton
            view.visibility = View.INVISIBLE
            view.background = null
            followButton.setOnClickListener(null)
        }
        // Runs in both branches; on the user's own feed it returns at once, and for an ad it still
        // sets the label on the hidden button.
        updateFollowButton()
    }

    override fun onModelBound(model: DetailFeed, callerContext: DetailContext) {
        super.onModelBound(model, callerContext)
        // Subscribes here, not in onBind; onDestroy is the only place that unregisters.
        EventBus.getDefault().register(this)
    }

    private fun unblockUser() {
        val detailFeed = model
        if (detailFeed != null) {
            detailFeed.feed?.run {
                val user = mUser
                // A blocked author gets an unblock instead of a follow. The label is not touched
                // here; it changes when a UserUnblockedEvent reaches updateBlockState.
                if (user.isBlocked) {
                    UserBlocker.unblockUser(user, context as BaseActivity)
                } else {
                    checkLoginAndFollow()
                }
            }
        }
    }

    private fun followUser() {
        val me = Me.getInstance()
        // Checked again because the login started by checkLoginAndFollow may have made the author
        // the current account; in that case the button is hidden instead of following oneself.
        if (me.isMe(model?.user)) {
            val follow_button = followButton
            follow_button.visibility = View.INVISIBLE
            follow_button.background = null
            followButton.setOnClickListener(null)
            return
        }
        val feed = model?.feed
        if (feed != null) {
            val user = feed.mUser
            val detailContext = callerContext
            if (detailContext != null) {
                // A new controller is made for each click, and nothing happens if the feed or
                // callerContext is null.
                FollowController(detailContext.activity, user, feed.getExpTag())
                    .apply {
                        setListener(this@DetailTitleExpendFollowPresenter)
                    }
                    .onFeedFollowClick()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserUnblockedEvent) {
        // A UserUnblockedEvent event marks the matching author unblocked, and a UserBlockedEvent event marks them
        // blocked.
        updateBlockState(event.value, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserBlockedEvent) {
        updateBlockState(event.value, true)
    }

    /**
     * Authors are matched by id, and the flag is written onto the feed's own user object, so later
     * reads of that feed see the new state.
     */
    private fun updateBlockState(userId: String, isBlocked: Boolean) {
        val detailFeed = model
        if (detailFeed != null) {
            val feed = detailFeed.feed ?: return
            if (getUserId(feed.mUser) == userId) {
                feed.mUser.isBlocked = isBlocked
                updateFollowButton()
            }
        }
    }

    /**
     * The order of checks decides the label: blocked beats requested, and requested beats
     * following. For example, an author who is both blocked and followed shows the unblock text.
     * Only the not-following state is unselected and has an icon.
     */
    private fun updateFollowButton() {
        val me = Me.getInstance()
        if (me.isMe(model?.user)) {
            return
        }
        val follow_button = followButton
        val detailFeed = model
        if (detailFeed != null) {
            val feed = detailFeed.feed ?: return
            val user = feed.mUser
            if (user.isBlocked) {
                follow_button.text = unblockText
                follow_button.isSelected = true
                // The icon and padding are cleared because a button shown earlier in the
                // not-following state would otherwise keep them.
                follow_button.compoundDrawablePadding = 0
                follow_button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            } else if (user.isFollowRequesting) {
                follow_button.text = requestedText
                follow_button.isSelected = true
                follow_button.compoundDrawablePadding = 0
                follow_button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            } else if (user.isFollowing) {
                follow_button.text = followingText
                follow_button.isSelected = true
                follow_button.compoundDrawablePadding = 0
                follow_button.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            } else {
                follow_button.text = addFollowText
                follow_button.isSelected = false
                if (followIcon == null) {
                    followIcon = DrawableBuilder.tint(R.drawable.ic_common_follow, R.color.color_main_contrast_color).build()
                }
                // cornerRadius (2 dp) serves here as the gap between the icon and the text.
                follow_button.compoundDrawablePadding = cornerRadius
                follow_button.setCompoundDrawablesWithIntrinsicBounds(followIcon, null, null, null)
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserResult) {
        val detailFeed = model
        if (detailFeed != null) {
            val feed = detailFeed.feed ?: return
            val user = feed.mUser
            // The event is matched to the author by User equality; the author's follow state is
            // synced from it before the label is redrawn.
            if (user != null && event.user == user) {
                user.syncFollowStatus(event.user)
                updateFollowButton()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserLoggedInEvent?) {
        updateFollowButton()
    }

    override fun onUnfollowed(user: User) {
        val detailFeed = model
        if (detailFeed != null) {
            val feed = detailFeed.feed ?: return
            EventLogger.logFollow(getUserId(feed.mUser), false, false)
        }
    }

    companion object {
        /**
         * 2 dp converted to pixels once and shared by all instances.
         */
        private val cornerRadius = DensityUtils.dpToPx(2.0f)
    }

    /**
     * Runs after the string properties above, building one rounded background from the
     * follow_btn_radius dimension.
     */
    init {
        val builder = DrawableBuilder
            .roundRect(R.color.color_7547ff, ResourceUtils.getDimension(R.dimen.follow_btn_radius))
        builder.withInnerColorRes(R.color.color_1affffff)
        followBackground = builder.build()
    }
}
