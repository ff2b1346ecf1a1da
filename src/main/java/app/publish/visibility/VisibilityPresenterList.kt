/*
 * Root presenter that binds the back icon and the public, friends and private rows, each to its
 * own container id in the layout.
 */
package app.publish.visibility

import app.core.presenter.Presenter2 as Presenter
import com.dalrario.kwik.publish.R

internal class VisibilityPresenterList : Presenter<Any, PrivacyCallerContext>() {
    init {
        addChild(R.id.back_icon_view, BackIconPresenter())
        addChild(R.id.item_public_container, PublicVisibilityItem())
        addChild(R.id.item_friends_container, FriendsVisibilityItem())
        addChild(R.id.item_private_container, PrivateVisibilityItem())
    }
}
