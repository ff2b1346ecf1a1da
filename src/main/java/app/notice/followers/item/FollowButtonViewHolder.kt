/*
 * Drives the follow button on follower rows. It styles the button as following, requested or
 * follow from the bound user's flags, sends taps to a FollowController, and reports follow changes
 * to NoticeNewsTracker. It registers with the default EventBus when its view attaches and
 * unregisters on destroy. In between, UserResult events for the same user update that user's
 * follow status and restyle the button on the main thread.
 */
package app.notice.followers.item

import android.content.Intent
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.TextView
import app.activity.callback.ResultCallback
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.config.DrawableBuilder
import app.feed.model.UserResult
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.list.adapter.ItemViewHolder.HolderContext
import app.model.content.SimpleNotification
import app.notice.news.NoticeNewsTracker
import app.page.ThemedPageActivity
import app.user.follow.FollowController
import app.user.util.getUserId
import app.user.util.syncFollowStatus
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.model.user.User
import com.kwai.xyz.notice.R
import com.xyz.library.inject.module.ModuleManager
import com.app.main.plugin.api.login.LoginModule
import app.util2.view.ViewClickHelper
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FollowButtonViewHolder : ItemPresenter<SimpleNotification>(), FollowController.FollowListener {
    /**
     * Set in onViewAttached, before any bind or event handler reads it.
     */
    lateinit var mFollowUserTextView: TextView
    override fun onViewAttached() {
        super.onViewAttached()
        // EventBus throws if the same subscriber registers twice, so a re-attached holder checks
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
        mFollowUserTextView = findViewById(R.id.follow_view)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the register in onViewAttached; without it, the bus keeps delivering events
        // to this holder.
        EventBus.getDefault().unregister(this)
    }

    /**
     * Called back by the FollowController made in onBind; true marks a follow, false an unfollow.
     */
    override fun onFollowed(user: User) {
        NoticeNewsTracker.reportFollowUser(getUserId(user), true)
    }

    override fun onUnfollowed(user: User) {
        NoticeNewsTracker.reportFollowUser(getUserId(user), false)
    }

    override fun onBind(model: SimpleNotification, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        // A new controller is made on each bind for the current user. The click consumer below
        // captures it, so taps act on the row's present user.
        val followController = FollowController(getActivity3<ThemedPageActivity>(), model.user)
        followController.setListener(this)
        // Styles the button from the newly bound model before any event arrives.
        updateFollowButton()
        ViewClickHelper.setClickConsumer(mFollowUserTextView, Consumer<Any> {
            if (!Me.getInstance().isLogin()) {
                // Following requires a login; follow once the login succeeds
                ModuleManager.getModule(LoginModule::class.java).login(getActivity3<ThemedPageActivity>(), "DISCOVERY_SEARCH", ResourceUtils.getString(R.string.follow_user_to_login), object : ResultCallback {
                    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
                        // The login screen can return without a login, so the state is checked
                        // again before following.
                        if (Me.getInstance().isLogin()) {
                            followController.onFeedFollowClick()
                        }
                    }
                })
            } else {
                followController.onFeedFollowClick()
            }
        })
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserResult) {
        // Events match by user equality, so only rows showing that user react; events with a null
        // user are ignored.
        if ((event.user != null) && (event.user == model?.user)) {
            val user = model?.user
            if (user != null) {
                // Syncs the bound user's follow flags from the event user; updateFollowButton then
                // reads those flags.
                user.syncFollowStatus(event.user)
            }
            updateFollowButton()
        }
    }

    private fun updateFollowButton() {
        // The button is hidden on the row whose user is the logged-in user.
        if (Me.getInstance() == model?.user) {
            mFollowUserTextView.visibility = View.GONE
        } else {
            mFollowUserTextView.visibility = View.VISIBLE
        }
        mFollowUserTextView.setTextColor(ResourceUtils.getColor(R.color.color_main_contrast_color))
        // isFollowing is checked before isFollowRequesting, so a user with both flags shows
        // Following. With isFollowing false and isFollowRequesting true, the row gets the
        // Requested style.
        if (model!!.user.isFollowing) {
            mFollowUserTextView.background = DrawableBuilder
                    .roundedSolid(R.color.color_d6c9ff, 50f)
                    .build()
            // The icon and padding are cleared because a recycled view may still carry the follow
            // icon set in the last branch.
            mFollowUserTextView.compoundDrawablePadding = 0
            mFollowUserTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            mFollowUserTextView.text = ResourceUtils.getString(R.string.following)
            return
        } else if (model!!.user.isFollowRequesting) {
            mFollowUserTextView.background = DrawableBuilder.roundedSolid(R.color.color_d6c9ff, 50f)
                    .build()
            mFollowUserTextView.compoundDrawablePadding = 0
            mFollowUserTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null)
            mFollowUserTextView.text = ResourceUtils.getString(R.string.requested)
        } else {
            val leftDrawable: Drawable = DrawableBuilder.icon(R.drawable.ic_common_follow,
                    R.color.color_main_contrast_color).build()
            mFollowUserTextView.background = DrawableBuilder.roundedSolid(R.color.color_7547ff, 50f).build()
            // iconPadding separates the follow icon from the label.
            mFollowUserTextView.compoundDrawablePadding = iconPadding
            mFollowUserTextView.setCompoundDrawablesWithIntrinsicBounds(leftDrawable, null, null, null)
            mFollowUserTextView.text = ResourceUtils.getString(R.string.follow)
        }
    }

    companion object {
        /**
         * 2dp in pixels, computed once when the companion is first used.
         */
        private val iconPadding = DensityUtils.dpToPx(2f)
    }
}
