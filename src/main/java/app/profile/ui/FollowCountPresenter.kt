/*
 * Mirrors the follower cell for the count of followed users. The label is fixed when the view
 * attaches. Refresh blanks the number, and each onBind2 refills it in compact form. Binding a
 * model installs the tap handler. A tap is checked against the privacy rule and then launches the
 * follow-list screen with type 1 for the profile's owner.
 */
package app.profile.ui

import android.widget.TextView
import app.profile.main.ProfileEventPresenter
import app.settings.report.ProfileLogger
import app.user.util.getNumFollowing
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

class FollowCountPresenter : ProfileEventPresenter() {
    private val followCountView by bindView<TextView>(R.id.tv_follow_count)
    private val followCountNameView by bindView<TextView>(R.id.tv_follow_count_name)

    override fun onViewAttached() {
        super.onViewAttached()
        followCountNameView.setText(R.string.following)
    }

    override fun onModelBound(model: UserHolder, callerContext: ProfileState) {
        super.onModelBound(model, callerContext)
        // The handler calls openFollowList, which rereads the model at tap time, so rebinding does
        // not leave it pointing at an old user.
        ViewClickHelper.setClickListener(rootView) { openFollowList() }
    }

    override fun onRefresh() {
        super.onRefresh()
        // This clears only the count; the label set in onViewAttached stays.
        followCountView.text = ""
    }

    override fun onBind2(model: UserHolder, callerContext: ProfileState) {
        super.onBind2(model, callerContext)
        followCountView.text = NumberFormatUtil.formatCompactCount(model.user.getNumFollowing().toLong())
    }

    private fun openFollowList() {
        // Returns when no model is bound yet.
        val model = model ?: return
        // A private profile's list is only open to its owner and followers.
        if (!isSameUser(Me.getInstance(), model.user)
                && model.user.isPrivateUser()
                && !model.user.isFollowing) {
            // Returns silently: there is no message, and the click is not logged.
            return
        }
        ProfileLogger.logFollowListClick()
        val followParams = FollowIntentParams().apply {
            // 1: list of followed users
            mFollowType = 1
            // The list is built around the shown user's id, taken from the bound model.
            mReferer = getUserId(model.user)
        }
        val intent = ModuleManager.getModule(FollowIntentFactory::class.java)
                .createFollowIntent(followParams)
        viewContext.startActivity(intent)
    }

    override fun needsEventBus() = true
}
