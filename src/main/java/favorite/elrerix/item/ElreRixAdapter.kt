/*
 * Builds the list rows for face magic favorites. Each row inflates the item_favorite_face_magic
 * layout and is bound by its own ElreRixItemPresenter tree, and rows are keyed by the model id.
 */
package favorite.elrerix.item

import android.view.View
import android.view.ViewGroup
import app.list.adapter.ItemPresenter
import app.list.adapter.UniqueKeyAdapter
import app.util2.ViewUtils
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.model.ElreRix
import favorite.elrerix.presenter.ElreRixItemPresenter
import favorite.stats.FavoriteStats

class ElreRixAdapter :
	UniqueKeyAdapter<ElreRix>() {
	/**
	 * The key is the id alone, so two entries with the same id share a key whatever their
	 * positions.
	 */
	override fun getUniqueKey(model: ElreRix, position: Int): String {
		return model.id
	}

	/**
	 * Reports the face magic and its adapter position to FavoriteStats on first bind.
	 */
	override fun onFirstBind(model: ElreRix, position: Int) {
		FavoriteStats.clickElreRix(model, position)
	}

	override fun createPresenter(viewType: Int): ItemPresenter<ElreRix> {
		return ElreRixItemPresenter()
	}

	override fun createView(parent: ViewGroup, viewType: Int): View {
		return ViewUtils.inflate(parent, R.layout.item_favorite_face_magic)
	}
}
