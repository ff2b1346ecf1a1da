/*
 * Binds a User to two child presenters, one on the avatar view and one on the change button.
 */
package app.avatar.presenter

import app.core.presenter.Presenter2
import com.dalrario.kwik.model.user.User
import com.dalrario.kwik.profile.R
import com.dalrario.kwik.profile.avatar.presenter.AvatarChangePresenter

class AvatarPresenters : Presenter2<User, Any>() {
    init {
        addChild(R.id.avatar_view, AvatarViewPresenter())
        addChild(R.id.change_button, AvatarChangePresenter())
    }
}
