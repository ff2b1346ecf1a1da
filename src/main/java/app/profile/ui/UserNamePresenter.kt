/*
 * Shows the profile owner's name, capped at two thirds of the screen width; the name is cleared on
 * refresh and filled from the bound user on each bind.
 */
package app.profile.ui

import android.widget.TextView
import app.profile.main.ProfileEventPresenter
import app.user.util.getName
import app.util2.ScreenSize
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.profile.R
import profile.state.ProfileState
import profile.state.UserHolder

/**
 * 用户名
 */
class UserNamePresenter : ProfileEventPresenter() {

    private val userNameView: TextView by bindView(R.id.tv_name)

    override fun onViewAttached() {
        super.onViewAttached()
        //三分之二
        userNameView.maxWidth =
            (ScreenSize.getScreenWidth() * 1.0f / 3 * 2).toInt()
    }

    override fun onRefresh() {
        super.onRefresh()
        userNameView.text = ""
    }

    override fun onBind2(model: UserHolder, callerContext: ProfileState) {
        super.onBind2(model, callerContext)
        userNameView.text = getName(model.user)
    }

    override fun needsEventBus(): Boolean = true


}
