package app.detail.presenter2

import android.view.GestureDetector
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.articledetail.ArticleDetailContext
import app.base.main.feed.util.FeedUtils
import app.core.presenter.Presenter2
import com.dalrario.kwik.model.Feed
import detail.interaction.DetailActionEvent

/**
 * A double tap on the article's list likes the article: it posts the like action (2) at the tap
 * point on the page's event bus, where LikePresenter shows the like and sends it. The list still
 * scrolls and its items still take their own taps.
 */
class DoubleLikePresenter : Presenter2<Feed, ArticleDetailContext>() {

    override fun onModelBound(model: Feed, callerContext: ArticleDetailContext) {
        super.onModelBound(model, callerContext)
        val detector = GestureDetector(viewContext, object : GestureDetector.SimpleOnGestureListener() {
            override fun onDoubleTap(e: MotionEvent): Boolean {
                val feed = this@DoubleLikePresenter.model ?: return false
                callerContext.eventBus.post(DetailActionEvent(FeedUtils.getFeedId(feed), 2, e.x.toInt(), e.y.toInt()))
                return true
            }
        })
        callerContext.recyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                detector.onTouchEvent(e)
                return false
            }
        })
    }
}
