package app.detail.presenter2

import app.articledetail.ArticleDetailContext
import app.core.presenter.Presenter2
import com.dalrario.kwik.articledetail.presenter.ArticleDetailTitleBarPresenter
import com.dalrario.kwik.articledetail.presenter.ArticleDetailTitleFollowPresenter
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.model.Feed

/**
 * Builds the picture detail page from child presenters. Each addChild pairs a presenter with a
 * layout view id, and LikePresenter, CollectPresenter and DoubleLikePresenter use 0.
 */
class PicDetailPresenter : Presenter2<Feed, ArticleDetailContext>() {

    init {
        addChild(R.id.pic_detail_share, ShareButtonPresenter())
        addChild(0, LikePresenter())
        addChild(R.id.pic_detail_back, BackButtonPresenter())
        addChild(R.id.pic_detail_recycler, RecyclerPresenter())

        addChild(R.id.pic_detail_title_bar, ArticleDetailTitleBarPresenter())
        addChild(R.id.pic_detail_title_follow_button, ArticleDetailTitleFollowPresenter())

        addChild(R.id.pic_detail_bottom_view, BottomPresenter())
        addChild(0, CollectPresenter())
        addChild(0, DoubleLikePresenter())
    }
}
