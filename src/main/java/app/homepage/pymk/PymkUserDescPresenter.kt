/*
 * Shows the bound user's verification icon from the URL that getAuthenticationIcon returns, and
 * hides the view when that value is null or empty.
 */
package app.homepage.pymk

import android.view.View
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.user.util.getAuthenticationIcon
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.user.User

class PymkUserDescPresenter : ItemPresenter<User>() {
    override fun onBind(model: User, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        val descView = getView<KwaiImageView>()
        // GONE rather than INVISIBLE, so the hidden icon gives up its space in the layout.
        if (getAuthenticationIcon(model).isNullOrEmpty()) {
            descView.visibility = View.GONE
        } else {
            descView.visibility = View.VISIBLE
            descView.setImageUrl(getAuthenticationIcon(model));
        }
    }
}
