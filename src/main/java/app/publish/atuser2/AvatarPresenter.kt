/*
 * Shows the row user's avatar in a KwaiImageView.
 */
package app.publish.atuser2

import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.AtUserInfo

class AvatarPresenter : ItemPresenter<AtUserInfo>() {
    override fun onBind(userInfo: AtUserInfo, callerContext: HolderContext) {
        super.onBind(userInfo, callerContext)
        // Runs on every bind, not only the first, so a recycled row always shows the avatar of the
        // user it now holds.
        getView<KwaiImageView>().setUserAvatar(userInfo.mUser, 90)
    }
}
