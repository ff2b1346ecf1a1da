/*
 * Shows a music item's avatarUrl as the avatar of a favorite row.
 */
package favorite.music.presenter

import com.dalrario.kwik.favorite.tab.presenter.BaseFavoriteAvatarPresenter
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.Music

class MusicAvatarPresenter : BaseFavoriteAvatarPresenter<Music>() {

    override fun bindAvatar(
        mAvatarView: KwaiImageView,
        model: Music
    ) {
        // avatarUrl is passed straight through, with no null guard.
        mAvatarView.setImageUrl(model.avatarUrl)
    }
}
