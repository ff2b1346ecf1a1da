/*
 * Plugs face magic items into the shared favorites list page. It supplies the adapter that builds
 * rows, the pager that loads pages of ElreRix, and the title shown when the list is empty.
 */
package favorite.elrerix

import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.model.ElreRix
import app.common.ui.ResourceUtils
import app.list.adapter.BaseItemAdapter
import app.model.response.ElreRixPage
import app.paging.model.PagedCollection
import favorite.elrerix.item.ElreRixAdapter
import favorite.facemagic2.FavoriteFaceMagicPager
import favorite.page.FavoriteListPage

class ElreRixTabFragment : FavoriteListPage<ElreRix, ElreRixPage>() {

	override fun createAdapter(): BaseItemAdapter<ElreRix> {
		return ElreRixAdapter()
	}

	override fun createPresenter(): PagedCollection<*, ElreRix> {
		return FavoriteFaceMagicPager()
	}

	override fun getEmptyTitle(): String {
		return ResourceUtils.getString(R.string.face_magic_empty_tips)
	}

	/**
	 * Marks a restored item as favorited again by setting hasFavorite.
	 */
	override fun onItemRestored(item: ElreRix) {
		item.hasFavorite = true
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}
}
