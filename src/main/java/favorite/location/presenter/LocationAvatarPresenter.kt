/*
 * Shows a location's banner image as the avatar of a favorite row.
 */
package favorite.location.presenter

import com.dalrario.kwik.favorite.tab.presenter.BaseFavoriteAvatarPresenter
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.tag.LocationTag

class LocationAvatarPresenter : BaseFavoriteAvatarPresenter<LocationTag>() {

    override fun bindAvatar(
        mAvatarView: KwaiImageView,
        model: LocationTag
    ) {
        // bannerUrl goes straight to the view, with no null guard like the hashtag avatar's.
        mAvatarView.setImageUrl(model.bannerUrl)
    }
}
