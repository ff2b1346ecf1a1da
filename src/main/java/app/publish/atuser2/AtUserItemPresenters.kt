/*
 * Builds the presenter for one row of the user list by attaching four child presenters, each keyed
 * by a view id in the row layout.
 */
package app.publish.atuser2

import app.list.adapter.ItemPresenter
import com.dalrario.kwik.model.AtUserInfo
import com.dalrario.kwik.publish.R

class AtUserItemPresenters : ItemPresenter<AtUserInfo>() {
    init {
        addChild(R.id.item_container, UserItemPresenter())
        addChild(R.id.checked, CheckedUserPresenter())
        addChild(R.id.user_avatar, AvatarPresenter())
        addChild(R.id.username, UserNamePresenter())
    }
}
