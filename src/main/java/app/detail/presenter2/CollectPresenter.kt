package app.detail.presenter2

import app.articledetail.ArticleDetailContext
import app.base.main.feed.util.FeedUtils
import app.page.ThemedPageActivity
import com.dalrario.kwik.favoriteoperator.presenter.FavoritePresenter
import com.dalrario.kwik.model.Feed
import favorite.follow.FeedFollowPresenter
import favorite.follow.LikeAction
import favorite.model.CollectParams
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The favourite of the article page, as FavoriteTogglePresenter is the photo page's: the bottom
 * bar's favourite button posts CollectParams for the article on the page's event bus, and this
 * sends the change (FeedFollowPresenter); the ItemRecord it posts then selects the button.
 */
class CollectPresenter : FavoritePresenter<Feed, ArticleDetailContext>() {

    override fun createOperator(): LikeAction? {
        val model = model ?: return null
        return FeedFollowPresenter(viewContext as ThemedPageActivity, model, "FEED_DETAIL_FAVORITE")
    }

    override fun isFavorite(): Boolean {
        return model?.let { FeedUtils.isFavorite(it) } ?: false
    }

    override fun setFavorite(isFavorite: Boolean) {
        model?.let { FeedUtils.setFavorite(it, isFavorite) }
    }

    override fun onModelBound(model: Feed, callerContext: ArticleDetailContext) {
        super.onModelBound(model, callerContext)
        callerContext.eventBus.register(this)
    }

    override fun onDestroy2() {
        super.onDestroy2()
        context3?.eventBus?.let { if (it.isRegistered(this)) it.unregister(this) }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectParams) {
        val feed = model ?: return
        if (event.feedId == FeedUtils.getFeedId(feed)) {
            toggleFavorite()
        }
    }
}
