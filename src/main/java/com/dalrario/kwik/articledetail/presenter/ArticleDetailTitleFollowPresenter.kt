/*
 * Drives the follow icon in the article detail title bar for the feed's author. Binding hides the
 * icon for the viewer's own feed and for ads. Otherwise it wires a filtered click that either
 * unblocks the author or, once the viewer is logged in, hands the follow to a FollowController
 * whose callbacks log the outcome. A scroll listener on the detail list shows or hides the icon by
 * the first visible item's view type. EventBus events for block, unblock, login and user updates
 * change the bound feed's user and redraw the selected state; registration happens in onModelBound
 * and is undone in onDestroy2.
 */
package com.dalrario.kwik.articledetail.presenter

import android.content.Intent
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.DrawableBuilder
import app.common.ui.ResourceUtils
import app.common.ui.ViewClickUtils
import app.page.ThemedPageActivity as BaseActivity
import app.activity.callback.SimpleResultCallback
import app.articledetail.ArticleDetailContext
import app.main.core.articledetail.adapter.ArticleDetailAdapter
import app.feed.model.UserLoggedInEvent
import app.feed.model.UserBlockedEvent
import app.feed.model.UserUnblockedEvent
import app.feed.model.UserResult
import app.logging.EventLogger
import app.core.presenter.Presenter2
import com.app.main.plugin.api.login.LoginModule
import app.user.block.UserBlocker
import app.user.follow.FollowController
import app.feed.article.getExpTag
import app.feed.article.isAd
import app.user.util.getUserId
import app.user.util.isSameUser
import app.user.util.syncFollowStatus
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.model.user.User
import com.dalrario.kwik.mvps.bindSelfView
import com.xyz.library.inject.module.ModuleManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ArticleDetailTitleFollowPresenter : Presenter2<Feed, ArticleDetailContext>(), FollowController.FollowListener {

    private val mFollowButton: ImageView by bindSelfView()

    /**
     * The image is a state drawable, so refreshFollowButton only has to toggle isSelected to swap
     * the follow icon for the following icon, both tinted the same color.
     */
    override fun onViewAttached() {
        super.onViewAttached()
        mFollowButton.background = ResourceUtils.getDrawable(R.drawable.detail_title_follow_bg)
        mFollowButton.setImageDrawable(
            DrawableBuilder.stateDrawable(R.drawable.ic_follow_dt, R.color.color_d8ff00)
                .withSelectedDrawableRes(R.drawable.ic_following_dt)
                .withSelectedColorRes(R.color.color_d8ff00)
                .build())
    }

    override fun onDestroy2() {
        super.onDestroy2()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Logs with the flags false, true; onUnfollowed passes false, false, and the row presenter for
     * users passes true as its first flag.
     */
    override fun onFollowed(user: User) {
        model?.let { EventLogger.logFollow(it.mUser.getUserId(), false, true) }
    }

    /**
     * Only an OK login result re-enters this method, which then finds the viewer logged in and
     * reaches followAuthor; any other result leaves the follow undone.
     */
    private fun checkLoginAndFollow() {
        if (!Me.getInstance().isLoggedIn()) {
            ModuleManager.getModule(LoginModule::class.java).login(viewContext, "FEED_DETAIL_FOLLOW", ResourceUtils.getString(R.string.follow_user_to_login), object : SimpleResultCallback() {
                override fun onActivityResultOk(data: Intent?) {
                    checkLoginAndFollow()
                }
            })
        } else {
            followAuthor()
        }
    }

    /**
     * Visibility and click wiring are redone on every bind, so a rebind to the viewer's own feed
     * or to an ad clears the old listener instead of keeping it.
     */
    override fun onBind2(model: Feed, callerContext: ArticleDetailContext) {
        super.onBind2(model, callerContext)
        val view = mFollowButton
        if (Me.getInstance().isSameUser(model.mUser) || model.isAd()) {
            view.visibility = View.INVISIBLE
            view.setOnClickListener(null)
        } else {
            view.visibility = View.VISIBLE
            ViewClickUtils.setOnFilterClickListener(view) { onFollowButtonClick() }
        }
        refreshFollowButton()
    }

    override fun onModelBound(model: Feed, callerContext: ArticleDetailContext) {
        super.onModelBound(model, callerContext)
        EventBus.getDefault().register(this)
        // The listener reads model at scroll time rather than capturing the feed passed here, so
        // it always checks the feed bound at that moment. For example, if the first visible item
        // has view type 5 on another user's non-ad feed, the icon shows; if it has view type 2,
        // the icon is hidden.
        callerContext.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Both casts assume the list uses a LinearLayoutManager and an
                // ArticleDetailAdapter; any other layout manager or adapter throws
                // ClassCastException here.
                val llm = recyclerView.layoutManager as LinearLayoutManager
                val position = llm.findFirstVisibleItemPosition()
                val articleDetailAdapter = recyclerView.adapter as ArticleDetailAdapter
                val viewType = articleDetailAdapter.getItemViewType(position)
                // The follow button is shown only once the list has scrolled past the header view types.
                val feed = model
                if (viewType > 3 && feed != null && !Me.getInstance().isSameUser(feed.mUser) && !feed.isAd()) {
                    mFollowButton.visibility = View.VISIBLE
                } else {
                    mFollowButton.visibility = View.INVISIBLE
                }
            }
        })
    }

    /**
     * A blocked author gets an unblock request instead of a follow; the icon state changes only
     * when a matching UserUnblockedEvent reaches updateBlockState.
     */
    private fun onFollowButtonClick() {
        val feed = model
        if (feed != null) {
            val user = feed.mUser
            if (user.isBlocked) {
                UserBlocker.unblockUser(user, viewContext as BaseActivity)
            } else {
                checkLoginAndFollow()
            }
        }
    }

    /**
     * Checks again for self because this also runs after the login prompt, where the account now
     * logged in may be the author. In that case the icon is hidden and loses its background and
     * click listener.
     */
    private fun followAuthor() {
        if (Me.getInstance().isSameUser(model?.mUser)) {
            mFollowButton.visibility = View.INVISIBLE
            mFollowButton.background = null
            mFollowButton.setOnClickListener(null)
            return
        }
        model?.let {
            val user = it.mUser
            val context = context3
            if (context != null) {
                // A new controller is created per click, tagged with the feed's exp tag, with this
                // presenter as listener so onFollowed or onUnfollowed logs the outcome. Without
                // context3 the click does nothing.
                val followController = FollowController(context.activity, user, it.getExpTag())
                followController.setListener(this)
                followController.onFeedFollowClick()
            }
        }
    }

    /**
     * Events carry only a user id. The block flag is written onto the bound feed's User, and the
     * icon redrawn, only when that id equals the author's id.
     */
    private fun updateBlockState(targetId: String, blocked: Boolean) {
        model?.let {
            if (it.mUser.getUserId() == targetId) {
                it.mUser.isBlocked = blocked
                refreshFollowButton()
            }
        }
    }

    /**
     * Selected means following or a follow request pending, but a block overrides both: a blocked
     * user who is still followed shows unselected. The viewer's own feed is skipped.
     */
    private fun refreshFollowButton() {
        if (Me.getInstance().isSameUser(model?.mUser)) {
            return
        }
        val view = mFollowButton
        model?.mUser?.let {
            view.isSelected = !it.isBlocked && (it.isFollowing || it.isFollowRequesting)
        }
    }

    override fun onUnfollowed(user: User) {
        model?.let { EventLogger.logFollow(it.mUser.getUserId(), false, false) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserUnblockedEvent) {
        val targetId = event.value
        updateBlockState(targetId, false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserBlockedEvent) {
        val targetId = event.value
        updateBlockState(targetId, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserLoggedInEvent) {
        refreshFollowButton()
    }


    /**
     * Matches users with equals; on a match the follow fields from the event are copied into the
     * bound user before the icon is redrawn.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserResult) {
        model?.let {
            val user = it.mUser
            if (user != null && event.user == user) {
                user.syncFollowStatus(event.user)
                refreshFollowButton()
            }
        }
    }

    companion object {
        private val drawablePadding = ResourceUtils.getDimension(R.dimen.photo_detail_avatar_dimension)
    }
}
