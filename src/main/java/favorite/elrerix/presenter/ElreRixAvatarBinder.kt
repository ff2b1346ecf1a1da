/*
 * Shows the face magic cover image in a row's avatar slot by loading model.mCover as a URL.
 */
package favorite.elrerix.presenter

import com.dalrario.kwik.favorite.tab.presenter.BaseFavoriteAvatarPresenter
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.ElreRix

class ElreRixAvatarBinder : BaseFavoriteAvatarPresenter<ElreRix>() {
	override fun bindAvatar(mAvatarView: KwaiImageView, model: ElreRix) {
		mAvatarView.setImageUrl(model.mCover)
	}
}
