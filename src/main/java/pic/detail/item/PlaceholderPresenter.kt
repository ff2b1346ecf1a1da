/*
 * Gives a spacer item a fixed 142dp height on each bind by changing its existing layoutParams in
 * place.
 */
package pic.detail.item

import android.view.View
import app.common.ui.DensityUtils
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder

class PlaceholderPresenter : ItemPresenter<Any>() {

    override fun onBind(model: Any, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        getView<View>().layoutParams.height = DensityUtils.dpToPx(142f)
    }
}
