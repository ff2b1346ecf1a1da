/*
 * Builds one favorite grid cell from child presenters, each binding part of the same Feed. Four
 * children are tied to view ids for the cover, mark, avatar and name. The four added with 0 fetch
 * their own views, as the ad and view-all presenters do through findChildView.
 */
package app.favorite.feed.presenter

import feed.mark.MarkImagePresenter
import app.list.adapter.ItemPresenter
import com.dalrario.kwik.favorite.R
import com.dalrario.kwik.favorite.tab.photo.presenter.FavoritePhotoAvatarPresenter
import com.dalrario.kwik.favorite.tab.photo.presenter.FavoritePhotoClickPresenter
import com.dalrario.kwik.favorite.tab.photo.presenter.FavoritePhotoCoverPresenter
import com.dalrario.kwik.favorite.tab.photo.presenter.FavoritePhotoNamePresenter
import com.dalrario.kwik.model.Feed

class FavoritePresenterGroup : ItemPresenter<Feed>() {
    init {
        addChild(R.id.cover_view, FavoritePhotoCoverPresenter())
        addChild(R.id.feed_mark_view, MarkImagePresenter())
        addChild(R.id.avatar_view, FavoritePhotoAvatarPresenter())
        addChild(R.id.name_view, FavoritePhotoNamePresenter())
        addChild(0, FavoriteLikeCountPresenter())
        addChild(0, FavoritePhotoClickPresenter())
        addChild(0, FavoriteViewAllPresenter())
        addChild(0, FavoriteAdPresenter())
    }
}
