/*
 * Binds the Twitter row of the social-account edit screen with its account type and views. After
 * the base attach work, it may hide the row.
 */
package app.profile.edit.account

import android.view.View
import android.widget.TextView
import com.dalrario.kwik.model.user.params.AuthAccount
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.profile.R
import com.dalrario.kwik.profile.edit.presenter.socialaccount.EditSocialAccountBasePresenter
import com.app.main.plugin.api.login.LoginModule
import com.xyz.library.inject.module.ModuleManager

class TwitterAccountPresenter : EditSocialAccountBasePresenter() {

    override val accountType = AuthAccount.Type.Twitter

    override val nameView: TextView by bindView(R.id.twitter_name_view)

    override val optionStateView: View by bindView(R.id.twitter_option_state_view)

    override fun onViewAttached() {
        super.onViewAttached()
        // The row is hidden only when the login module is inactive and no complete account is
        // bound. While the module is active, it stays visible.
        if (!ModuleManager.getModule(LoginModule::class.java).isActive) {
            val socialAccount = boundAccount
            if (socialAccount == null || socialAccount.isIncomplete()) {
                rootView.visibility = View.GONE
            }
        }
    }
}
