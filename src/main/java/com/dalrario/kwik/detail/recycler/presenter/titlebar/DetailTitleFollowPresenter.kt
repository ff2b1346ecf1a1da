/*
 * Drives the title-bar follow button. It is hidden for the viewer's own posts and for photo ads,
 * and its selected state, showing the following icon, mirrors the author's follow or block status.
 * A tap unblocks a blocked author. Otherwise it makes sure the viewer is logged in, then follows
 * through a FollowController that reports back to this presenter's logging callbacks. From
 * onModelBound until onDestroy the presenter listens on the default EventBus for login, block,
 * unblock and follow-result events, and each one ends in refreshFollowState.
 */
package com.dalrario.kwik.detail.recycler.presenter.titlebar

import android.content.Intent
import android.view.View
import android.widget.ImageView
import app.config.DrawableBuilder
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
import app.logging.EventLogger
import detail.presenter.DetailContext
import detail.presenter.DetailPresenterBase
import app.feed.model.UserLoggedInEvent as FeedFilterStatusChangeEvent
import app.feed.model.UserResult as FollowUserEvent
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.model.user.User
import com.app.main.plugin.api.login.LoginModule
import com.dalrario.kwik.mvps.bindSelfView
import app.user.block.UserBlocker
import app.feed.model.UserBlockedEvent
import app.feed.model.UserUnblockedEvent
import app.user.follow.FollowController
import com.xyz.library.inject.module.ModuleManager
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class DetailTitleFollowPresenter : DetailPresenterBase(), FollowController.FollowListener {

  private val mFollowButton: ImageView by bindSelfView()
  /**
   * model is the outer feed, and feed?.feed?.mUser is the author used by the follow and block
   * logic.
   */
  private val feed: DetailFeed? get() = model

  companion object {
    init {
      ResourceUtils.getDimension(R.dimen.photo_detail_avatar_dimension)
    }
  }

  override fun onViewAttached() {
    super.onViewAttached()
    mFollowButton.background = ResourceUtils.getDrawable(R.drawable.detail_title_follow_bg)
    mFollowButton.setImageDrawable(
        DrawableBuilder.create(R.drawable.ic_follow_dt, R.color.color_d8ff00)
            .apply {
              // Selected shows the following icon in the same color. refreshFollowState switches
              // between the two icons through isSelected.
              withSelectedDrawableRes(R.drawable.ic_following_dt)
              withSelectedColorRes(R.color.color_d8ff00)
            }
            .build()
    )
  }

  override fun onDestroy() {
    super.onDestroy()
    EventBus.getDefault().unregister(this)
  }

  override fun onFollowed(user: User) {
    feed?.feed?.let {
      // Logs with true as the last argument, while onUnfollowed passes false.
      EventLogger.logFollow(getUserId(it.mUser), false, true)
    }
  }

  private fun checkLoginAndFollow() {
    if (!Me.getInstance().isLogin()) {
      // Only onActivityResultOk is overridden, so after a successful login the check runs again
      // and falls through to followUser.
      ModuleManager.getModule(LoginModule::class.java).login(viewContext, "FEED_DETAIL_FOLLOW", ResourceUtils.getString(R.string.follow_user_to_login), object : SimpleResultCallback() {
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
    with(mFollowButton) {
      // INVISIBLE keeps the button's layout space. For example, on the viewer's own post visible
      // is false, so the button hides and its click listener is removed.
      val visible = Me.getInstance().isMe(model.user).not() && !model.isPhotoAd
      visibility = if (visible) View.VISIBLE else View.INVISIBLE
      if (visible) {
        setOnFilterClickListener { handleFollowClick() }
      } else {
        setOnClickListener(null)
      }
    }
    refreshFollowState()
  }

  override fun onModelBound(model: DetailFeed, callerContext: DetailContext) {
    super.onModelBound(model, callerContext)
    EventBus.getDefault().register(this)
  }

  private fun handleFollowClick() {
    val feed = feed?.feed ?: return
    val user = feed.mUser
    if (user.isBlocked) {
      // A tap on a blocked author unblocks instead of following. The cast throws if viewContext is
      // not that activity type.
      UserBlocker.unblockUser(user, viewContext as BaseActivity)
      return
    }
    checkLoginAndFollow()
  }

  private fun followUser() {
    val isSameUser = Me.getInstance().isMe(feed?.user)
    if (isSameUser) {
      // Also clears the background, so a hidden button leaves nothing drawn.
      mFollowButton.visibility = View.INVISIBLE
      mFollowButton.background = null
      mFollowButton.setOnClickListener(null)
      return
    }
    feed?.feed?.let {
      val user = it.mUser
      // Without a caller context no FollowController is created and the tap does nothing.
      val callerContext = callerContext ?: return
      FollowController(callerContext.activity, user, it.getExpTag()).also {
        it.setListener(this)
      }.onFeedFollowClick()
    }
  }

  private fun updateBlockState(userId: String, blocked: Boolean) {
    feed?.feed?.let { feed ->
      if (getUserId(feed.mUser) == userId) {
        feed.mUser.isBlocked = blocked
        refreshFollowState()
      }
    }
  }

  private fun refreshFollowState() {
    val isSameUser = Me.getInstance().isMe(feed?.user)
    // On the viewer's own post the selected state stays as it is.
    if (isSameUser) {
      return
    }

    val followButton = mFollowButton
    feed?.feed?.mUser?.let {
      // A blocked author always shows unselected. For example, blocked and following gives false,
      // while not blocked and only follow-requesting gives true.
      followButton.isSelected = !it.isBlocked && (it.isFollowing || it.isFollowRequesting)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(feedFilterStatusChangeEvent: FeedFilterStatusChangeEvent) {
    // The event carries nothing this handler reads; any login-status change just recomputes the
    // selection.
    refreshFollowState()
  }

  override fun onUnfollowed(user: User) {
    feed?.feed?.let {
      EventLogger.logFollow(getUserId(it.mUser), false, false)
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: UserUnblockedEvent) {
    updateBlockState(event.value, false)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: UserBlockedEvent) {
    updateBlockState(event.value, true)
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onEvent(event: FollowUserEvent) {
    val myUser = feed?.feed?.mUser ?: return
    // Follow results for other users are ignored. A matching one copies its follow status into
    // this feed's author before the button refreshes.
    if (event.user != myUser) {
      return
    }
    myUser.syncFollowStatus(event.user)
    refreshFollowState()
  }
}
