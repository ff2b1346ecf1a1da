/*
 * Shows the user's authentication icon on the profile, and hides the view when there is no icon to
 * show.
 */
package app.profile.ui

import android.view.View
import app.user.util.getAuthenticationIcon
import app.profile.main.ProfileEventPresenter
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.profile.R
import profile.state.ProfileState
import profile.state.UserHolder

class AuthenticationIconPresenter : ProfileEventPresenter() {

    private val imageView by bindView<KwaiImageView>(R.id.authentication_icon)

    override fun onBind2(model: UserHolder, callerContext: ProfileState) {
        super.onBind2(model, callerContext)
        // The `!= false` test treats a null icon and an empty one the same, so only a non-empty
        // value reaches setImageUrl.
        if (getAuthenticationIcon(model.user)?.isEmpty() != false) {
            imageView.visibility = View.GONE
        } else {
            imageView.visibility = View.VISIBLE
            imageView.setImageUrl(getAuthenticationIcon(model.user))
        }
    }
}
