/*
 * Builds a suggested-user card from five child presenters; the name and icon presenters get view
 * ids, and the rest get 0 and find their own views.
 */
package app.homepage.pymk

import app.list.adapter.ItemPresenter
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.model.user.User

class PymkCardPresenter : ItemPresenter<User>() {
    init {
        addChild(0, PymkAvatarPresenter())
        addChild(R.id.item_user_name, PymkNamePresenter())
        addChild(R.id.authentication_icon, PymkUserDescPresenter())
        addChild(0, PymkFollowPresenter())
        addChild(0, PymkRootPresenter())
    }
}
