/*
 * Fills the follower-count cell of a profile header and opens the follower list when the cell is
 * tapped. The label is set once when the view attaches. The click handler is installed when a
 * model is bound. The count is blanked on refresh and written again on each onBind2. The tap
 * handler reads the presenter's current model when the tap happens, not a copy taken at bind time.
 */
package app.profile.ui

import android.widget.TextView
import app.profile.main.ProfileEventPresenter
import app.settings.report.ProfileLogger
import app.user.util.getNumFollower
import app.user.util.getUserId
import app.user.util.isPrivateUser
import app.user.util.isSameUser
import app.util2.NumberFormatUtil
import app.util2.view.ViewClickHelper
import app.follow.intent.FollowIntentFactory
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.module.impl.follow.FollowIntentParams
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.profile.R
import com.xyz.library.inject.module.ModuleManager
import profile.state.ProfileState
import profile.state.UserHolder

class FanCountPresenter : ProfileEventPresenter() {

    private val fanCountView by bindView<TextView>(R.id.tv_fan_count)
    private val fanCountNameView by bindView<TextView>(R.id.tv_fan_count_name)

    override fun onViewAttached() {
        super.onViewAttached()
        fanCountNameView.setText(R.string.fans)
    }

    override fun onModelBound(model: UserHolder, callerContext: ProfileState) {
        super.onModelBound(model, callerContext)
        // The listener goes on rootView rather than on one of the TextViews.
        ViewClickHelper.setClickListener(rootView) { openFanList() }
    }

    override fun onRefresh() {
        super.onRefresh()
        // The number stays blank until the next onBind2 writes the current count.
        fanCountView.text = ""
    }

    override fun onBind2(model: UserHolder, callerContext: ProfileState) {
        super.onBind2(model, callerContext)
        val numFollower = model.user.getNumFollower()
        fanCountView.text = NumberFormatUtil.formatCompactCount(numFollower.toLong())
    }

    private fun openFanList() {
        // A tap that comes before any model is bound does nothing.
        val model = model ?: return
        // A private profile's list is only open to its owner and followers.
        if (!isSameUser(Me.getInstance(), model.user)
                && model.user.isPrivateUser()
                && !model.user.isFollowing) {
            // Example: a private profile viewed by someone else who does not follow it opens
            // nothing and logs nothing.
            return
        }
        ProfileLogger.logFansListClick()
        val followParams = FollowIntentParams().apply {
            // 2: list of followers
            mFollowType = 2
            // The referer is the id of the profile shown, not the viewer's id.
            mReferer = getUserId(model.user)
        }
        val intent = ModuleManager.getModule(FollowIntentFactory::class.java)
                .createFollowIntent(followParams)
        viewContext.startActivity(intent)
    }

    /**
     * Keeps the presenter registered on the event bus, like the other profile presenters.
     */
    override fun needsEventBus(): Boolean = true
}
