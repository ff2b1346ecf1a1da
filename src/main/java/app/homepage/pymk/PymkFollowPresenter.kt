/*
 * Drives the follow button on a suggested-user card: it picks a follow or following look from the
 * user's state, starts a follow through FollowController on tap, and logs the result through the
 * listener callbacks. It also listens on EventBus for UserResult events, so a follow change made
 * elsewhere updates this card and triggers a RefreshPymkEvent. Registration happens in
 * onViewAttached and ends in onDestroy.
 */
package app.homepage.pymk

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import app.common.ui.ResourceUtils
import app.common.ui.dpToPx
import app.config.DrawableBuilder
import app.feed.model.UserResult
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.page.ThemedPageActivity
import app.user.follow.FollowController
import app.user.util.isFollowingOrFollowRequesting
import app.user.util.isSameUser
import app.user.util.syncFollowStatus
import app.util2.AttrUtils
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.homepage.feed.logger.HomePageLogger
import com.dalrario.kwik.init.util.skin.SkinManager
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.model.user.User
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class PymkFollowPresenter : ItemPresenter<User>(), FollowController.FollowListener {
    private lateinit var mFollowView: TextView
    private lateinit var mFollowBgDrawable: Drawable
    private lateinit var mFollowingBgDrawable: Drawable

    override fun onViewAttached() {
        super.onViewAttached()
        // EventBus rejects a second registration of the same subscriber, so this check keeps a
        // repeated attach from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mFollowView = findViewById(R.id.follow_button) as TextView
        val btnBackgroundId = AttrUtils.getResourceId(
            mFollowView.context,
            R.attr.pymkFollowingButtonBackgroundColor
        )
        mFollowingBgDrawable = DrawableBuilder.solid(
            btnBackgroundId,
            mFollowView.textSize
        ).build()
        val gradientColor = AttrUtils.getResourceId(
            mFollowView.context,
            R.attr.pymkFollowButtonBackgroundColor
        )
        // In black mode the follow background is a transparent shape outlined in the theme color;
        // otherwise it is filled with that color.
        mFollowBgDrawable = if (SkinManager.isBlackMode()) {
            val builder = DrawableBuilder.gradient(Color.TRANSPARENT, FOLLOW_WIDTH)
            builder.withStrokeRes(gradientColor, STROKE_WIDTH)
            builder.build()
        } else {
            DrawableBuilder.solid(gradientColor, FOLLOW_WIDTH).build()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    override fun onFollowed(user: User) {
        HomePageLogger.logFollow(
            "follow_pymk_avatar", position, user,
            true
        )
    }

    private fun followUser(user: User) {
        // A new controller is made for each tap; setting this presenter as its listener routes the
        // result to onFollowed or onUnfollowed for logging.
        FollowController(getActivity3<ThemedPageActivity>(), user).apply {
            setListener(this@PymkFollowPresenter)
        }.onFeedFollowClick()
    }

    override fun onBind(model: User, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        updateFollowState()

        // The listener captures the model passed to this bind, so a rebind replaces it with one
        // for the new user.
        mFollowView.setOnClickListener {
            followUser(model)
        }
    }

    private fun updateFollowState() {
        // The button is hidden on the signed-in user's own card, but its text and background are
        // still set below.
        if (Me.getInstance().isSameUser(model)) {
            mFollowView.visibility = View.GONE
        } else {
            mFollowView.visibility = View.VISIBLE
        }
        // Both an active follow and a pending follow request show the following label and
        // background.
        if (model!!.isFollowingOrFollowRequesting()) {
            mFollowView.background = mFollowingBgDrawable
            mFollowView.text = ResourceUtils.getString(R.string.following)
        } else {
            mFollowView.background = mFollowBgDrawable
            mFollowView.text = ResourceUtils.getString(R.string.add_follow_text)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserResult) {
        val user = event.user
        // Reacts only when the event concerns the bound user and the list is visible; the model's
        // follow status is synced from the event's user before the button is redrawn.
        if (user != null && user == model && context?.recyclerView?.visibility == View.VISIBLE) {
            EventBus.getDefault().post(RefreshPymkEvent())
            model?.syncFollowStatus(event.user)
            updateFollowState()
        }
    }

    override fun onUnfollowed(user: User) {
        HomePageLogger.logFollow(
            "follow_pymk_avatar", position,
            user, false
        )
    }

    companion object {
        private val FOLLOW_WIDTH: Float = 666f.dpToPx().toFloat()
        private val STROKE_WIDTH: Int = 1f.dpToPx()
    }
}
