/*
 * Drives the follow button on a user card in a list. The button shows follow or following text
 * with a matching selected state, and it is hidden on the signed-in user's own card. A tap starts
 * a follow through FollowController, or opens login first when logged out. Follow and unfollow
 * callbacks go to the logger along with the card's position. While the model is bound, the
 * presenter listens for UserResult events and redraws the button when an event concerns the same
 * user.
 */
package app.rentarel.follow

import android.content.Intent
import android.view.View
import android.widget.TextView
import app.config.DrawableBuilder
import app.common.ui.ResourceUtils as ResourcesUtil
import app.page.ThemedPageActivity
import app.activity.callback.SimpleResultCallback
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.feed.model.UserResult
import com.app.main.plugin.api.login.LoginModule
import pymk.recommend.PymkFollowLogger
import app.user.follow.FollowController
import app.user.util.getUserId
import app.user.util.isFollowingOrFollowRequesting
import app.user.util.syncFollowStatus
import app.util2.AttrUtils
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.model.user.User
import com.dalrario.kwik.mvps.bindSelfView
import com.dalrario.kwik.pymk.R
import com.xyz.library.inject.module.ModuleManager
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class UserFollowPresenter(val mLogger: PymkFollowLogger) : ItemPresenter<User>(), FollowController.FollowListener {

    val mFollowBtn: TextView by bindSelfView()

    /**
     * Puts a plus sign before the string resource; both texts are read once, when the presenter is
     * constructed.
     */
    val followText: String = "+${ResourcesUtil.getString(R.string.add_follow_text)}"

    val followingText: String = ResourcesUtil.getString(R.string.following)

    override fun onViewAttached() {
        super.onViewAttached()
        val followButtonSelectColor = AttrUtils.getResourceId(viewContext, R.attr.follow_button_selected_color)
        // Rebuilt on each attach, with the theme attribute's resource id as the inner color.
        mFollowBtn.background = DrawableBuilder.gradientBuilder(R.color.color_7547ff, ResourcesUtil.getDimensionPixelSize(R.dimen.follow_btn_radius))
                .apply {
                    withInnerColorRes(followButtonSelectColor)
                }
                .build()
    }

    override fun onDestroy2() {
        super.onDestroy2()
        // Pairs with the register in onModelBound, so a destroyed presenter gets no more UserResult
        // events.
        EventBus.getDefault().unregister(this)
    }

    override fun onFollowed(user: User) {
        // Position of this user's card in the list.
        mLogger.logFollow(user, true, position)
    }

    override fun onBind(model: User, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        // Each rebind refreshes text, selection and visibility from the new model.
        updateFollowState()
    }

    override fun onModelBound(model: User, callerContext: ItemViewHolder.HolderContext) {
        super.onModelBound(model, callerContext)

        // The subscription lasts until onDestroy2, and EventBus throws if the same subscriber
        // registers twice.
        EventBus.getDefault().register(this)

        // Each click routed through ViewClickHelper calls followUser.
        ViewClickHelper.bindClick(mFollowBtn, Consumer {
            followUser()
        })
    }

    fun followUser() {
        if (!Me.getInstance().isLoggedIn()) {
            // Retry the follow once the login flow returns.
            ModuleManager.getModule(LoginModule::class.java)
                    .login(viewContext, "PROFILE_FOLLOW", ResourcesUtil.getString(R.string.follow_user_to_login), object : SimpleResultCallback() {
                override fun onActivityResultOk(intent: Intent?) {
                    // Calls itself again, so a now logged-in user takes the follow branch and
                    // anyone still logged out sees login again.
                    followUser()
                }
            })

        } else {
            // A new controller is made per tap, with this presenter as its listener, so that
            // onFollowed and onUnfollowed reach the logger.
            val controller = FollowController(getActivity3<ThemedPageActivity>(), model!!)
            controller.setListener(this)
            controller.onFeedFollowClick()
        }
    }

    fun updateFollowState() {
        // The button stays in the layout but is hidden on the own user's card.
        if (model!!.getUserId() == Me.getInstance().getUserId()) {
            mFollowBtn.visibility = View.INVISIBLE
        } else {
            mFollowBtn.visibility = View.VISIBLE
        }
        // A pending follow request counts as following, so the button shows the following text and
        // is selected.
        if (model!!.isFollowingOrFollowRequesting()) {
            mFollowBtn.text = followingText
            mFollowBtn.isSelected = true
        } else {
            mFollowBtn.text = followText
            mFollowBtn.isSelected = false
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserResult) {
        val currentUser = model
        // Events for other users are ignored, and equality decides whether the event's user
        // matches this card.
        if (currentUser != null && currentUser == event.user) {
            // Copies the follow status from the event's user before the button is redrawn.
            currentUser.syncFollowStatus(event.user)
            updateFollowState()
        }
    }

    override fun onUnfollowed(user: User) {
        mLogger.logFollow(user, false, position)
    }
}
