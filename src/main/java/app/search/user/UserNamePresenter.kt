/*
 * Binds a list row's User to an AuthenticationNameView. The view is found by the item_name id
 * through the bindView delegate and passed the whole User in onBind.
 */
package app.search.user

import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.model.user.User
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.search.R
import com.dalrario.kwik.useroperator.name.AuthenticationNameView

class UserNamePresenter : ItemPresenter<User>() {
  val mTextView by bindView<AuthenticationNameView>(R.id.item_name)

  override fun onBind(model: User, callerContext: ItemViewHolder.HolderContext) {
    super.onBind(model, callerContext)
    mTextView.bind(model)
  }
}
