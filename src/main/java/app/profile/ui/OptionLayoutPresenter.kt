/*
 * Chooses which option bar a profile shows: the owner's own options or the guest options, one
 * visible and the other hidden.
 */
package app.profile.ui

import android.view.View
import app.activity.check.ActivityChecks
import app.profile.main.ProfileEventPresenter
import app.user.util.isSameUser
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.profile.R
import profile.state.ProfileState
import profile.state.UserHolder

class OptionLayoutPresenter : ProfileEventPresenter() {

    private val mineOptionLayout: View by bindView(R.id.layout_mine_profile_option)
    private val guestOptionLayout: View by bindView(R.id.layout_guest_profile_option)

    override fun onBind2(model: UserHolder, callerContext: ProfileState) {
        super.onBind2(model, callerContext)
        // The owner layout also shows on the home activity, whatever user is bound. INVISIBLE
        // rather than GONE keeps the space of both layouts reserved.
        if (isSameUser(Me.getInstance(), model.user) || ActivityChecks.isHome(callerContext.activity)) {
            mineOptionLayout.visibility = View.VISIBLE
            guestOptionLayout.visibility = View.INVISIBLE
        } else {
            mineOptionLayout.visibility = View.INVISIBLE
            guestOptionLayout.visibility = View.VISIBLE
        }
    }
}
