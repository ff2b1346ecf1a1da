/*
 * Drives the profile header's follow button, a TextView that is the presenter's root view. Clicks
 * are bound when the model is bound and go through checkBlockState. That method either unblocks a
 * blocked user through UserBlocker or calls requestFollow, which opens a FollowController or
 * starts a login. refreshFollowButton recomputes the label and selected state on refresh, on each
 * bind, and when an EventBus event about this user's block or follow status arrives. Every path
 * reads model.user, and the blocked flag is written back into it. The FollowController callbacks
 * only log the toggle.
 */
package com.dalrario.kwik.profile.presenter.header

import android.content.Intent
import android.widget.TextView

import app.page.ThemedPageActivity as BaseActivity
import app.activity.callback.SimpleResultCallback
import app.base.main.feed.util.FeedUtils.getExpTag
import app.user.util.getUserId
import app.user.util.isFollowingOrFollowRequesting
import app.user.util.syncFollowStatus
import app.feed.model.UserBlockedEvent
import app.feed.model.UserUnblockedEvent
import app.feed.model.UserResult
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.model.user.User
import com.app.main.plugin.api.login.LoginModule
import com.dalrario.kwik.profile.R
import app.settings.report.ProfileLogger
import app.profile.main.ProfileEventPresenter
import profile.state.ProfileState
import profile.state.UserHolder
import app.user.block.UserBlocker
import app.user.follow.FollowController
import app.util2.AttrUtils
import app.util2.view.ViewClickHelper
import app.config.DrawableBuilder
import app.common.ui.ResourceUtils as ResourcesUtil
import com.xyz.library.inject.module.ModuleManager

import io.reactivex.functions.Consumer

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ProfileFollowPresenter : ProfileEventPresenter(), FollowController.FollowListener {

    // Set after a login started from the follow button, so the follow goes on at the next update.
    private var pendingFollow: Boolean = false

    /**
     * Lazy, so the cast runs on first use after the root view exists; it throws if the root view
     * is not a TextView.
     */
    private val mFollowUserTextView: TextView by lazy { rootView as TextView }

    /**
     * The labels are read once, at construction; addFollowText is the follow label with a plus
     * sign in front.
     */
    private val blockedText = ResourcesUtil.getString(R.string.unblock)
    private val addFollowText = "+" + ResourcesUtil.getString(R.string.add_follow_text)
    private val followingText = ResourcesUtil.getString(R.string.following)
    private val requestedText = ResourcesUtil.getString(R.string.requested)

    override fun onViewAttached() {
        super.onViewAttached()
        val resourceId = AttrUtils.getResourceId(viewContext, R.attr.follow_button_selected_color)

        val textView = mFollowUserTextView
        // A rounded background with a fixed outer colour and the theme attribute's colour as its
        // inner colour, so the selected look follows the theme.
        val builder = DrawableBuilder.roundedBackground(R.color.color_7547ff, ResourcesUtil.getDimension(R.dimen.profile_btn_bg_radius))
        builder.withInnerColorRes(resourceId)
        textView.background = builder.build()

        val activity = (viewContext as BaseActivity)

        val source: String? = activity.intent.getStringExtra("SOURCE")
        val prePage: String? = activity.prevUrl
        val pagePath: String? = activity.pagePath
    }

    override fun onFollowed(user: User) {
        ProfileLogger.logFollowToggle(getUserId(user), true)
    }

    override fun onModelBound(model: UserHolder, callerContext: ProfileState) {
        super.onModelBound(model, callerContext)
        // The click handler is installed only here, so clicks before a model is bound do nothing;
        // checkBlockState checks the model again anyway.
        ViewClickHelper.onClick(mFollowUserTextView, Consumer<Any> { checkBlockState() })
    }

    override fun onRefresh() {
        super.onRefresh()
        refreshFollowButton()
    }

    /**
     * Each bind redraws the button and then resumes a follow left pending by a login. The flag is
     * cleared whether or not it was used, so it applies to one bind only. A user already followed
     * or requested is not followed again.
     */
    override fun onBind2(model: UserHolder, callerContext: ProfileState) {
        super.onBind2(model, callerContext)
        refreshFollowButton()
        if (pendingFollow && !model.user.isFollowingOrFollowRequesting()) {
            checkBlockState()
        }
        pendingFollow = false
    }

    /**
     * A blocked user's button shows the unblock label, so a click unblocks instead of following;
     * the UserUnblockedEvent that follows then updates the label.
     */
    private fun checkBlockState() {
        val model = model
        if (model != null) {
            val user = model.user
            if (user.isBlocked) {
                UserBlocker.unblockUser(user, viewContext as BaseActivity)
            } else {
                requestFollow()
            }
        }
    }

    /**
     * When the token check is true, the FollowController dialog opens at once. Otherwise a login
     * starts with the PROFILE_FOLLOW source. pendingFollow is set only if that login returns OK
     * and the check then holds, so the next onBind2 carries on with the follow.
     */
    private fun requestFollow() {
        if (Me.getInstance().hasNoServiceToken()) {
            showFollowDialog()
        } else {
            ModuleManager.getModule(LoginModule::class.java).login(viewContext, "PROFILE_FOLLOW", ResourcesUtil.getString(R.string.follow_user_to_login),
                    object : SimpleResultCallback() {
                        override fun onActivityResultOk(intent: Intent?) {
                            if (Me.getInstance().hasNoServiceToken()) {
                                pendingFollow = true
                            }
                        }
                    })
        }
    }

    private fun showFollowDialog() {
        // The tag comes from the current fragment's feed; a missing callerContext or fragment
        // passes null to getExpTag.
        val source = getExpTag(callerContext?.fragment?.feed)
        model?.let { model ->
            val controller = FollowController(viewContext as BaseActivity, model.user, source)
            // Registers this presenter so onFollowed and onUnfollowed log the toggle with the user
            // id.
            controller.listener = this@ProfileFollowPresenter
            controller.onFeedFollowClick()
        }
    }

    override fun onUnfollowed(user: User) {
        ProfileLogger.logFollowToggle(getUserId(user), false)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(textValue: UserUnblockedEvent) {
        // UserUnblockedEvent marks the user unblocked and UserBlockedEvent marks them blocked. Events for other
        // user ids are ignored.
        updateBlockState(textValue.value, false)
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(holder: UserBlockedEvent) {
        updateBlockState(holder.value, true)
    }

    /**
     * Events are applied only when their id equals the bound user's id. The flag is written into
     * the shared user object, so later refreshes and clicks see it.
     */
    private fun updateBlockState(userId: String, block: Boolean) {
        val model = model
        if (model != null && getUserId(model.user) == userId) {
            model.user.isBlocked = block
            refreshFollowButton()
            ProfileLogger.logUnblockClick(getUserId(model.user))
        }
    }

    @Suppress("unused")
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(result: UserResult) {
        val model = model
        model?.let {
            val user = it.user
            // The event is matched by User equality with the event's user. The follow fields are
            // then copied from it before the button is redrawn.
            if (user != null && user == result.user) {
                user.syncFollowStatus(result.user)
                refreshFollowButton()
            }
        }
    }

    override fun needsEventBus(): Boolean = true

    /**
     * Checks run in this order: blocked, requested, following, then not followed. For example, a
     * user who is both blocked and followed shows the unblock label, unselected. Only the
     * requested and following states are selected. Nothing changes while no model or user is
     * bound.
     */
    private fun refreshFollowButton() {
        val textView = mFollowUserTextView
        val model = model
        if (model != null) {
            val user = model.user
            if (user != null) {
                if (user.isBlocked) {
                    textView.text = blockedText
                    textView.isSelected = false
                } else if (user.isFollowRequesting) {
                    textView.text = requestedText
                    textView.isSelected = true
                } else if (user.isFollowing) {
                    textView.text = followingText
                    textView.isSelected = true
                } else {
                    textView.text = addFollowText
                    textView.isSelected = false
                }
            }
        }
    }
}
