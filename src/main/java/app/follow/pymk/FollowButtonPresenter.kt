/*
 * Drives the follow button on a recommended-user item. It styles the button once when the view
 * attaches, then on each bind shows or hides it and sets its selected state and label from the
 * bound user; a click starts a follow through FollowController. Follow changes made elsewhere
 * arrive as UserResult events on the main thread, and a matching event copies the follow status
 * into the bound user and redraws the button. The presenter registers with the default EventBus
 * when a model is bound, unregisters in onDestroy, and logs follow and unfollow results.
 */
package app.follow.pymk

import android.view.View
import android.widget.TextView
import app.common.ui.ResourceUtils
import app.config.DrawableBuilder
import app.feed.model.UserResult
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import app.page.ThemedPageActivity
import app.user.follow.FollowController
import app.user.follow.FollowController.FollowListener
import app.user.util.getUserId
import app.user.util.isFollowingOrFollowRequesting
import app.user.util.syncFollowStatus
import app.util2.AttrUtils
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.homepage.feed.logger.HomePageLogger
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.model.user.User
import com.dalrario.kwik.mvps.bindView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FollowButtonPresenter : ItemPresenter<User>(), FollowListener {
    private val mFollowView: TextView by bindView(R.id.follow_button)

    override fun onViewAttached() {
        super.onViewAttached()
        // Resolving the theme attribute to a resource id lets the selected state's inner color
        // follow the current theme.
        val color_selected: Int = AttrUtils.getResourceId(viewContext, R.attr.follow_button_selected_color)
        // The corner radius is taken from the text size, so the rounded shape scales with the
        // label font.
        val drawable = DrawableBuilder.roundRect(R.color.color_7547ff, mFollowView.textSize)
        drawable.withInnerColorRes(color_selected)
        mFollowView.background = drawable.build()
        mFollowView.setTextColor(ResourceUtils.getColor(R.color.color_ffffff))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered check keeps unregister from running when no model was ever bound,
        // because registration happens only in onModelBound.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    override fun onBind(model: User, callerContext: HolderContext) {
        super.onBind(model, callerContext)
        refreshFollowState()
        // The listener captures the model of this bind, so each rebind replaces it with one for
        // the new user.
        mFollowView.setOnClickListener {
            follow(model)
        }
    }

    override fun onModelBound(model: User, callerContext: HolderContext) {
        super.onModelBound(model, callerContext)
        EventBus.getDefault().register(this)
    }

    private fun refreshFollowState() {
        // Hides the button on the signed-in user's own entry by comparing user ids; model must be
        // non-null here, which holds once onBind has run.
        if (getUserId(model!!) == Me.getInstance().userId) {
            mFollowView.visibility = View.GONE
        } else {
            mFollowView.visibility = View.VISIBLE
        }
        // A pending follow request counts as following, so both cases show the selected state and
        // the following label.
        if (model!!.isFollowingOrFollowRequesting()) {
            mFollowView.setSelected(true)
            mFollowView.text = ResourceUtils.getString(R.string.following)
        } else {
            mFollowView.setSelected(false)
            mFollowView.text = ResourceUtils.getString(R.string.add_follow_text)
        }
    }

    private fun follow(user: User) {
        // A new controller is made on each click, with this presenter as listener so the follow
        // result reaches onFollowed or onUnfollowed.
        val followController = FollowController(getActivity3<ThemedPageActivity>(), user)
        followController.setListener(this)
        followController.onFeedFollowClick()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: UserResult) {
        // Events without a user are ignored.
        val user = event.user ?: return
        // Compares by User equality, so only the item showing that user updates, and the button is
        // redrawn from the synced model.
        if (user == model) {
            model?.let { it.syncFollowStatus(user) }
            refreshFollowState()
        }
    }

    override fun onFollowed(user: User) {
        // The logged position is the adapter position halved, e.g. position 6 logs 3; the last
        // argument marks a follow as true and an unfollow as false.
        HomePageLogger.logFollow("follow_pymk_photo", position / 2, user, true)
    }

    override fun onUnfollowed(user: User) {
        HomePageLogger.logFollow("follow_pymk_photo", position / 2, user, false)
    }
}
