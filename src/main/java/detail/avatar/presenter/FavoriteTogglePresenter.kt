/*
 * Drives the favorite toggle of a detail feed. It reads the liked state from the model, writes
 * changes back through FeedUtils, and creates a FeedFollowPresenter-based operator that shows a
 * tip toast after a successful favorite and logs collect events. It also subscribes to
 * CollectParams on the caller context's event bus. When an event names this feed and this page's
 * activity is on top of the stack, it stores the event's source and toggles. onPreApply reads that
 * source to skip logging for SHARE and LONG_PRESS, and onStateChanged resets it to NONE.
 */
package detail.avatar.presenter

import android.view.View
import app.base.main.feed.util.FeedUtils
import app.intent.launcher.LauncherIntentFactory
import app.logging.EventLogger
import app.util2.TaskUtil
import app.tab.AppContext
import app.page.ThemedPageActivity as BaseActivity
import com.dalrario.kwik.detail.DetailFeed
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.favoriteoperator.presenter.FavoritePresenter
import com.dalrario.kwik.util.ToastUtil
import com.xyz.library.inject.module.ModuleManager
import detail.presenter.DetailContext
import favorite.follow.FeedFollowPresenter
import favorite.follow.LikeAction
import favorite.model.CollectParams
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class FavoriteTogglePresenter : FavoritePresenter<DetailFeed, DetailContext>() {

    /**
     * Holds NONE unless onEvent has stored the source of a matching CollectParams event.
     */
    private var favoriteSource: String = "NONE"

    override fun onDestroy2() {
        super.onDestroy2()
        // Unregisters from context3's bus when context3 exists, matching the registration made in
        // onModelBound.
        context3?.eventBus?.unregister(this)
    }

    override fun createOperator(): LikeAction? {
        // No operator can be created before a model is bound.
        val model = model ?: return null

        // The cast requires viewContext to be a ThemedPageActivity and throws otherwise.
        return object : FeedFollowPresenter(viewContext as BaseActivity, model.feed, "FEED_DETAIL_FAVORITE") {
            override fun onSuccess(isLike: Boolean) {
                super.onSuccess(isLike)
                if (isLike) {
                    // The tip appears only when the result is a favorite, not when the favorite is
                    // removed.
                    ToastUtil.normal(R.string.favorite_pop_tip, R.drawable.ic_universal_arrow_right, object : View.OnClickListener {
                        override fun onClick(view: View) {
                            viewContext.startActivity(ModuleManager.getModule(LauncherIntentFactory::class.java).createIntentForRequest(1))
                        }
                    })
                }
            }

            override fun onStateChanged(isLoading: Boolean) {
                // Resets on every state change, whatever isLoading is, so a stored event source
                // lasts only until the operator's next state change.
                favoriteSource = "NONE"
            }

            override fun onPreApply(isLike: Boolean) {
                super.onPreApply(isLike)
                if (favoriteSource != "SHARE" && favoriteSource != "LONG_PRESS") {
                    // The second argument compares source, which the operator provides, not
                    // favoriteSource.
                    EventLogger.logCollect(isLike, source == "LONG_PRESS", FeedUtils.getMediaType(model.feed))
                }
            }
        }
    }

    override fun isFavorite(): Boolean {
        // With no model bound, the feed reads as not favorited.
        return model?.isLiked ?: false
    }

    override fun setFavorite(isLiked: Boolean) {
        model?.let { FeedUtils.setFavorite(it.feed, isLiked) }
    }

    override fun onModelBound(model: DetailFeed, callerContext: DetailContext) {
        super.onModelBound(model, callerContext)
        // Subscribing here lets onEvent receive CollectParams posted to this caller context's bus.
        callerContext.eventBus.register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: CollectParams) {
        if (event.feedId == model?.photoId) {
            // Only the page whose activity is on top of the stack reacts, so other pages that show
            // the same feed do not toggle it.
            if (TaskUtil.isTopOfStack(context3?.activity, AppContext.getActivityStack())) {
                // The source is stored before toggleFavorite so that the operator's callbacks can
                // read it.
                favoriteSource = event.source
                toggleFavorite()
            }
        }
    }
}
