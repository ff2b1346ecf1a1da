/*
 * Root presenter for the account screen. It registers four child presenters, each keyed by a view
 * id, so one bind of a User and CallerContext reaches all of them.
 */
package app.settings.account.manage.presenter

import app.core.presenter.Presenter2
import app.settings.account.manage.CallerContext
import com.dalrario.kwik.model.user.User
import com.dalrario.kwik.settings.R

class AccountManagePresenter : Presenter2<User, CallerContext>() {

    init {
        addChild(R.id.phone_number_layout, PhoneNumberPresenter())
        addChild(R.id.delete_account_layout, DeleteAccountPresenter())
        // Both right-arrow ids get their own AvatarPresenter to theme the arrow image.
        addChild(R.id.phone_number_right_arrow, AvatarPresenter())
        addChild(R.id.delete_account_right_arrow, AvatarPresenter())
    }
}
