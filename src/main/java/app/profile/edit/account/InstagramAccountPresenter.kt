/*
 * Binds the Instagram row of the social-account edit screen, giving the base presenter the
 * Instagram account type plus its name and state views, looked up by layout id.
 */
package app.profile.edit.account

import android.view.View
import android.widget.TextView
import com.dalrario.kwik.model.user.params.AuthAccount
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.profile.R
import com.dalrario.kwik.profile.edit.presenter.socialaccount.EditSocialAccountBasePresenter

class InstagramAccountPresenter : EditSocialAccountBasePresenter() {

    override val accountType = AuthAccount.Type.Instagram

    override val nameView: TextView by bindView(R.id.ins_name_view)

    override val optionStateView: View by bindView(R.id.ins_option_state_view)
}
