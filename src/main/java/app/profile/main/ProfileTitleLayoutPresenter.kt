/*
 * Once the model is bound, hands the activity and the title bar views (root, placeholder,
 * background, shadow) to the status-bar helper, which applies its status-bar handling to them.
 */
package app.profile.main

import app.base.ui.page.activity.statusbar.StatusBarUtils
import com.dalrario.kwik.profile.R
import profile.state.ProfileState
import profile.state.UserHolder

class ProfileTitleLayoutPresenter : ProfileEventPresenter() {
    override fun onModelBound(model: UserHolder,
                        callerContext: ProfileState) {
        super.onModelBound(model, callerContext)
        StatusBarUtils.applyStatusBarToViews(callerContext.activity,
                findChildView(R.id.title_root),
                findChildView(R.id.title_place_holder),
                findChildView(R.id.profile_title_bg_view),
                findChildView(R.id.profile_title_shadow_view))
    }
}
