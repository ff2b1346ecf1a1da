/*
 * Builds the presenter tree for one hashtag row, attaching each child presenter to a view id from
 * the row layout in the order added here.
 */
package favorite.hashtag.presenter

import app.list.adapter.ItemPresenter
import app.tag.model.TagDetail
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.favorite.tab.hashtag.presenter.FavoriteHashTagClickPresenter
import com.dalrario.kwik.favorite.tab.hashtag.presenter.FavoriteHashTagCountPresenter
import com.dalrario.kwik.favorite.tab.hashtag.presenter.FavoriteHashTagCoverPresenter
import com.dalrario.kwik.favorite.tab.hashtag.presenter.FavoriteHashTagNamePresenter

internal class HashTagPresenters : ItemPresenter<TagDetail>() {
    init {
        addChild(R.id.avatar_view, HashTagAvatarPresenter())
        addChild(R.id.cover_view, FavoriteHashTagCoverPresenter())
        addChild(R.id.name_view, FavoriteHashTagNamePresenter())
        addChild(R.id.count_view, FavoriteHashTagCountPresenter())
        // The click child is registered with 0 rather than a view id, unlike the four children
        // above it.
        addChild(0, FavoriteHashTagClickPresenter())
    }
}
