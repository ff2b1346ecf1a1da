/*
 * Fills the card's name text view, given as this presenter's view, with the name that getName
 * derives from the bound user.
 */
package app.homepage.pymk

import android.widget.TextView
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.user.util.getName
import com.dalrario.kwik.model.user.User

class PymkNamePresenter : ItemPresenter<User>() {
    override fun onBind(model: User, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        val nameView = getView<TextView>()
        nameView.text = getName(model)
    }
}
