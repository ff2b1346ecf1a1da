package app.detail.presenter2

import app.articledetail.ArticleDetailContext
import app.core.presenter.Presenter2
import com.dalrario.kwik.detail.bottom.DetailBottomLayout
import com.dalrario.kwik.model.Feed

/**
 * The article page's bottom bar: the detail bottom bar (vote, favorite, comments, tags) for the
 * article, on the page's event bus, so a double-tap like reaches its vote button and its favourite
 * CollectPresenter. Its comment preview gets the article, as the photo page's gets the page shown
 * (DetailCommentPreviewPresenter): the comment panel pages the preview's list.
 */
class BottomPresenter : Presenter2<Feed, ArticleDetailContext>() {

    override fun onBind2(model: Feed, callerContext: ArticleDetailContext) {
        super.onBind2(model, callerContext)
        getView<DetailBottomLayout>().bind(model, callerContext.eventBus)
        getView<DetailBottomLayout>().commentPreview.onComment(model, callerContext.activity.currentComment)
    }

    override fun onDestroy2() {
        super.onDestroy2()
        getView<DetailBottomLayout>().release()
    }
}
