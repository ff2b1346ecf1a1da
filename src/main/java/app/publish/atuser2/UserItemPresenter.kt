/*
 * Makes a tap on a row toggle its user in the shared selected list (extra 0). Adding is capped at
 * 10 minus extra 2. After any change, every row is rebound and a ReservedTypeOne event is posted
 * so the done button updates.
 */
package app.publish.atuser2

import android.view.View
import app.common.ui.DensityUtils
import app.config.DrawableBuilder
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import app.model.values.ReservedTypeOne
import app.user.util.getUserId
import com.dalrario.kwik.model.AtUserInfo
import com.dalrario.kwik.publish.R
import com.dalrario.kwik.util.ToastUtil
import org.greenrobot.eventbus.EventBus
import publish.tracking.PublishTracker

class UserItemPresenter : ItemPresenter<AtUserInfo>() {
    override fun onBind(userInfo: AtUserInfo, callerContext: HolderContext) {
        super.onBind(userInfo, callerContext)
        if (!isModelBound) {
            // The rounded white background is built only while isModelBound is false.
            getView<View>().background = DrawableBuilder.roundRect(R.color.color_ffffff, SPACING).build()
        }
        getView<View>().setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                @Suppress("UNCHECKED_CAST")
                val selectedUsers = getExtra2<MutableList<AtUserInfo>>(0)
                val index = selectedUsers.indexOf(userInfo)
                if (index == -1) {
                    // Extra 2 lowers the cap. With alreadySize 3, the list may hold 7, so an
                    // eighth tap shows a toast with 7 and adds nothing.
                    val alreadySize = getExtra2<Int>(2)
                    // TODO: 解决硬编码
                    if ((selectedUsers.size) >= 10 - alreadySize) {
                        ToastUtil.normal(R.string.selected_item_count_limit_to_n, 10 - alreadySize)
                        return
                    }
                    selectedUsers.add(userInfo)
                    // Tracks only additions, never removals.
                    PublishTracker.trackFriendsSelect(userInfo.mUser.getUserId())
                } else {
                    selectedUsers.removeAt(index)
                }
                // Rebinds every row so each CheckedUserPresenter re-reads the list and updates its
                // check mark.
                callerContext.recyclerView.adapter!!.notifyItemRangeChanged(0, callerContext.recyclerView.adapter!!.itemCount)
                EventBus.getDefault().post(ReservedTypeOne())
            }
        })
    }

    companion object {
        /**
         * Converts 8dp to pixels once, when the class is first used.
         */
        private val SPACING = DensityUtils.dpToPx(8f)
    }
}
