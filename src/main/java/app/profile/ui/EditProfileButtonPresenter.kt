/*
 * Shows the profile's edit button: when its view attaches, it gets a rounded background colored
 * from a theme attribute, and on each bind it gets a click listener that logs the click and opens
 * the user-info edit screen.
 */
package app.profile.ui

import android.widget.TextView
import app.common.ui.ResourceUtils
import app.profile.BackgroundUtils
import app.profile.main.ProfileEventPresenter
import app.settings.report.ProfileLogger
import app.util2.AttrUtils
import com.dalrario.kwik.mvps.bindSelfView
import com.dalrario.kwik.profile.R
import com.dalrario.kwik.profile.edit.UserInfoEditActivity
import profile.state.ProfileState
import profile.state.UserHolder

/**
 * 编辑资料按钮
 */
class EditProfileButtonPresenter : ProfileEventPresenter() {

    private val editProfileView: TextView by bindSelfView()

    override fun onViewAttached() {
        super.onViewAttached()
        val editButtonColorRes =
            AttrUtils.getResourceId(viewContext, R.attr.profile_user_edit_btn_color)
        BackgroundUtils.applyTextBackground(
            editProfileView,
            editButtonColorRes,
            ResourceUtils.getDimensionPixelSize(R.dimen.profile_btn_bg_radius)
        )
    }

    override fun onBind2(model: UserHolder, callerContext: ProfileState) {
        super.onBind2(model, callerContext)
        // The listener is set again on every bind and replaces the one before it, so repeated
        // binds still leave a single handler.
        editProfileView.setOnClickListener {
            ProfileLogger.logEditProfileClick()
            viewContext.startActivity(UserInfoEditActivity.createIntent(false))
        }
    }
}
