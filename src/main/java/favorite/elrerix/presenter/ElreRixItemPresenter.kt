/*
 * Composes a row's presenter tree. Each child is tied to one view id, so the avatar, cover, name,
 * count and click handling are bound separately for every item.
 */
package favorite.elrerix.presenter

import app.list.adapter.ItemPresenter
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.model.ElreRix

class ElreRixItemPresenter : ItemPresenter<ElreRix>() {
	init {
		addChild(R.id.avatar_view, ElreRixAvatarBinder())
		addChild(R.id.cover_view, ElreRixCoverPresenter())
		addChild(R.id.name_view, ElreRixNamePresenter())
		addChild(R.id.count_view, ElreRixCountPresenter())
		// 0 binds the presenter to the item's root view
		addChild(0, ElreRixClickPresenter())
	}
}
