/*
 * Writes the item's name into the row's name text view each time the row is bound to a model.
 */
package favorite.elrerix.presenter

import android.widget.TextView
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.model.ElreRix
import com.dalrario.kwik.mvps.bindSelfView

class ElreRixNamePresenter : ItemPresenter<ElreRix>() {

	private val mNameView by bindSelfView<TextView>()

	override fun onBind(model: ElreRix, callerContext: ItemViewHolder.HolderContext) {
		super.onBind(model, callerContext)
		mNameView.setText(model.name)
	}
}
