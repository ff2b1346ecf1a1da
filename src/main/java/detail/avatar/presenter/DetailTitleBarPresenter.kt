/*
 * Builds the detail title bar in its init block by attaching child presenters to view ids: avatar,
 * follow button, author name, description and share. A favorite toggle and a title-bar toggle are
 * attached with id 0. The class is open, so subclasses can extend this set of children.
 */
package detail.avatar.presenter

import com.dalrario.kwik.detail.R
import com.dalrario.kwik.detail.recycler.presenter.titlebar.DetailFeedSharePresenter
import com.dalrario.kwik.detail.recycler.presenter.titlebar.DetailFeedTitlePresenter
import com.dalrario.kwik.detail.recycler.presenter.titlebar.DetailTitleBarTogglePresenter
import com.dalrario.kwik.detail.recycler.presenter.titlebar.DetailTitleFollowPresenter
import detail.presenter.DetailPresenterBase

open class DetailTitleBarPresenter : DetailPresenterBase() {
    init {
        addChild(R.id.avatar_view, AvatarPresenter())
        // 关注入口
        addChild(R.id.title_follow_button, DetailTitleFollowPresenter())
        // AuthorNamePresenter shifts the name horizontally for the current user's own feeds and
        // for ad feeds.
        addChild(R.id.title_user_name_view, AuthorNamePresenter())
        addChild(R.id.description_view, DetailFeedTitlePresenter())
        // 收藏入口
        addChild(0, FavoriteTogglePresenter())
        addChild(R.id.share_view, DetailFeedSharePresenter())
        addChild(0, DetailTitleBarTogglePresenter())
    }
}
