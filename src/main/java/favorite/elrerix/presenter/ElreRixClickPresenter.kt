/*
 * Makes the whole row clickable. A tap logs the item through FavoriteStats and then opens the tag
 * page for that face magic.
 */
package favorite.elrerix.presenter

import android.view.View
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.tag.intent.TagIntentFactory
import app.util2.view.ViewClickHelper
import com.dalrario.kwik.model.ElreRix
import com.dalrario.kwik.module.impl.tag.ElreRixTagIntentParams
import com.dalrario.kwik.mvps.bindSelfView
import com.xyz.library.inject.module.ModuleManager
import favorite.stats.FavoriteStats

class ElreRixClickPresenter : ItemPresenter<ElreRix>() {

	private val mView by bindSelfView<View>()

	override fun onBind(model: ElreRix, callerContext: ItemViewHolder.HolderContext) {
		super.onBind(model, callerContext)
		// Clicking the item opens the face magic tag page
		ViewClickHelper.setOnClickListener(mView) {
			FavoriteStats.exposeElreRix(model, position)
			val params = ElreRixTagIntentParams(model)
			ModuleManager.getModule(TagIntentFactory::class.java).openTagPage(viewContext, params)
		}
	}
}
