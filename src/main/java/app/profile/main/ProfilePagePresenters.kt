/*
 * Builds the profile page's presenter tree in the constructor. Shared children are added first,
 * some under a layout id (tabs, title root, not-login view) and some under 0. The activity type
 * then decides which title, login-prompt and publish presenters join.
 */
package app.profile.main

import android.app.Activity
import app.activity.check.ActivityChecks
import app.core.presenter.Presenter2
import app.profile.ui.ProfileHeaderPresenters
import com.dalrario.kwik.profile.R
import com.dalrario.kwik.profile.presenter.ProfileAppBarPresenter
import com.dalrario.kwik.profile.presenter.ProfileGuestTitlePresenter
import com.dalrario.kwik.profile.presenter.ProfileMainTitlePresenter
import com.dalrario.kwik.profile.presenter.ProfileNotLoginPresenter
import com.dalrario.kwik.profile.presenter.ProfileTabPresenter
import profile.state.ProfileState
import profile.state.UserHolder

/**
 * 用户profile的所有Presenters.
 */
class ProfilePagePresenters(activity: Activity) : Presenter2<UserHolder, ProfileState>() {

    init {
        addChild(0, ProfileTitleLayoutPresenter())

        addChild(0, ProfileHeaderPresenters())
        addChild(0, ProfileAppBarPresenter())
        addChild(0, ProfileRefreshPresenter())
        addChild(R.id.tabs, ProfileTabPresenter())

        // On the home activity the page adds the signed-in user's own title, a not-logged-in view
        // and publish counting; any other activity gets only the guest title.
        if (ActivityChecks.isHome(activity)) {
            addChild(R.id.title_root, ProfileMainTitlePresenter())
            addChild(R.id.not_login_view, ProfileNotLoginPresenter())
            addChild(0, ProfilePublishPresenter())
        } else {
            addChild(R.id.title_root, ProfileGuestTitlePresenter())
        }
    }
}
