/*
 * Fills a row's count text with the item's photo count, shortened by NumberFormatUtil and placed
 * into the tag_result_number string.
 */
package favorite.elrerix.presenter

import android.widget.TextView
import app.common.ui.ResourceUtils
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.util2.NumberFormatUtil
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.model.ElreRix
import com.dalrario.kwik.mvps.bindSelfView

class ElreRixCountPresenter : ItemPresenter<ElreRix>() {

	private val mCountView by bindSelfView<TextView>()

	override fun onBind(model: ElreRix, callerContext: ItemViewHolder.HolderContext) {
		super.onBind(model, callerContext)
		val formatCount: String = NumberFormatUtil.formatCount(model.photoCount)
		// The spread array passes formatCount as the single format argument of the string
		// resource.
		mCountView.text = ResourceUtils.getString(R.string.tag_result_number, *arrayOf<Any>(formatCount))
	}
}
