package app.publish.atuser2

import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import com.dalrario.kwik.model.AtUserInfo
import com.dalrario.kwik.useroperator.name.AuthenticationNameView

class UserNamePresenter : ItemPresenter<AtUserInfo>() {
    override fun bind(userInfo: AtUserInfo, callerContext: HolderContext) {
        super.bind(userInfo, callerContext)
        // Rebound each time so a recycled row shows the current user's name.
        getView<AuthenticationNameView>().bind(userInfo.mUser)
    }
}
