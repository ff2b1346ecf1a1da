/*
 * Shows a tag's first cover image as the avatar of a favorite row.
 */
package favorite.hashtag.presenter

import app.cdn.CdnUrlUtils
import app.tag.model.TagDetail
import com.dalrario.kwik.favorite.tab.presenter.BaseFavoriteAvatarPresenter
import com.dalrario.kwik.image.KwaiImageView

internal class HashTagAvatarPresenter : BaseFavoriteAvatarPresenter<TagDetail>() {

    override fun bindAvatar(mAvatarView: KwaiImageView, model: TagDetail) {
        val imageUrl = CdnUrlUtils.getFirstUrl(model.tagInfo?.coverUrls)

        // If getFirstUrl returns null, setImageUrl is skipped and the view keeps its current
        // image.
        imageUrl?.let {
            mAvatarView.setImageUrl(it)
        }
    }
}
