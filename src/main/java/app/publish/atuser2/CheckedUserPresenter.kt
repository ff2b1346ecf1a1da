/*
 * Shows each row's check mark, selected when the row's user is in the shared list of selected
 * users.
 */
package app.publish.atuser2

import android.widget.ImageView
import app.common.ui.ResourceUtils as ResourcesUtil
import app.config.DrawableBuilder
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import com.dalrario.kwik.model.AtUserInfo
import com.dalrario.kwik.publish.R

class CheckedUserPresenter : ItemPresenter<AtUserInfo>() {
    override fun onBind(userInfo: AtUserInfo, callerContext: HolderContext) {
        super.onBind(userInfo, callerContext)
        // Builds one two-state drawable only while isModelBound is false; later binds only flip
        // isSelected, which switches between the unselected and selected images.
        if (!isModelBound) {
            val unselected = ResourcesUtil.getDrawable2(R.drawable.ic_notselected)
            val selected = ResourcesUtil.getDrawable2(R.drawable.ic_itok)
            getView<ImageView>().setImageDrawable(DrawableBuilder.create(unselected).withSelectedDrawable(selected).build())
        }
        @Suppress("UNCHECKED_CAST")
        val selectedUsers = getExtra2<List<AtUserInfo>>(0)
        getView<ImageView>().isSelected = selectedUsers.contains(userInfo)
    }
}
