/*
 * Wires up the share icon. Attaching sets the icon and the click listener, binding wraps the
 * caller context's holder feed in a DetailFeed, and a click logs the share and then shares that
 * feed.
 */
package app.detail.presenter2

import android.view.View
import android.widget.ImageView
import app.config.DrawableBuilder
import app.articledetail.ArticleDetailContext
import app.logging.EventLogger
import app.core.presenter.Presenter2
import app.share.platform3.ShareLauncher
import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.model.Feed

class ShareButtonPresenter : Presenter2<Feed, ArticleDetailContext>(), View.OnClickListener {

    private lateinit var mDetailFeed: DetailFeed

    override fun onViewAttached() {
        super.onViewAttached()
        getView<ImageView>().setOnClickListener(this)
        getView<ImageView>().setImageDrawable(DrawableBuilder.fromResource(R.drawable.ic_share_white_24).build())
    }

    override fun onBind(model: Feed, callerContext: ArticleDetailContext) {
        super.onBind(model, callerContext)
        mDetailFeed = DetailFeed(callerContext.holder.feed)
    }

    /**
     * Needs onBind to have run first, because mDetailFeed is lateinit, and needs a non-null
     * context. The tracker is fetched and finished before shareFeed starts.
     */
    override fun onClick(view: View) {
        EventLogger.logShare()
        ShareLauncher.getTracker(context!!.activity, mDetailFeed.feed, 11)
                .finish()
        ShareLauncher.shareFeed(context!!.activity, mDetailFeed.feed)
    }
}
