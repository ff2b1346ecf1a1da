/*
 * Binds an ElreRixHorizontalItem by running the base bind, then sets the bound ImageView to the
 * fixed ic_more_ef drawable, whatever the model holds.
 */
package elrerix.horizontal.presenter

import android.widget.ImageView
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import com.dalrario.kwik.elrerix.R
import app.elrerix.horizontal.adapter.model.ElreRixHorizontalItem

class CoverImagePresenter :
    ItemPresenter<ElreRixHorizontalItem>() {

    override fun onBind(model: ElreRixHorizontalItem, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        getView<ImageView>().setImageResource(R.drawable.ic_more_ef)
    }
}
