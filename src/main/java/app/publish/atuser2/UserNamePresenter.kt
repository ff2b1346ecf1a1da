/*
 * Shows the row user's name by passing mUser to AuthenticationNameView.
 */
package app.publish.atuser2

import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import com.dalrario.kwik.model.AtUserInfo
import com.dalrario.kwik.useroperator.name.AuthenticationNameView

class UserNamePresenter : ItemPresenter<AtUserInfo>() {
    override fun onBind(userInfo: AtUserInfo, callerContext: HolderContext) {
        super.onBind(userInfo, callerContext)
        // Runs on every bind, so a recycled row always shows its current user.
        getView<AuthenticationNameView>().bind(userInfo.mUser)
    }
}
