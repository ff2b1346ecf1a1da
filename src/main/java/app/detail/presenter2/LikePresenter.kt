package app.detail.presenter2

import android.view.ViewGroup
import android.widget.FrameLayout
import app.articledetail.ArticleDetailContext
import app.base.main.feed.util.FeedUtils
import app.common.params.FeedIdEvent
import app.common.ui.ResourceUtils
import app.core.ModelPreferenceHelper
import app.core.presenter.Presenter2
import app.detail.feedlist.DrawableCache
import app.detail.like.DoubleLikeResources
import app.feed.util.isPositiveVote
import app.like.ui.LikeListener
import com.app.main.plugin.api.login.LoginModule
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.model.user.Me
import com.xyz.library.inject.module.ModuleManager
import detail.interaction.DetailActionEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The like of the article page, as the video page's double-tap like: a like action (2) for this
 * article shows the like icon at its point and likes the article once (a liked article is not
 * unliked). The like goes out as a FeedIdEvent on the page's event bus, which the bottom bar's
 * vote button sends; a guest logs in first unless likes without login are on.
 */
class LikePresenter : Presenter2<Feed, ArticleDetailContext>() {

    private lateinit var container: FrameLayout
    private lateinit var likeView: LikeListener

    override fun onViewAttached() {
        super.onViewAttached()
        container = findViewById(R.id.double_click_container)
        likeView = LikeListener(viewContext).apply {
            setCircleVisible(false)
            setLikeDrawable(DoubleLikeResources.likeDrawable)
            setUnlikeDrawable(DoubleLikeResources.likeDrawable)
            setIconSizePx(DoubleLikeResources.doubleLikeSize)
            setAnimationScaleFactor(2.0f)
            setTouchable(false)
        }
        // Detached when its animation ends, so the next tap can show it again.
        likeView.setOnAnimationEndListener {
            likeView.setLiked(false)
            (likeView.parent as? ViewGroup)?.removeView(likeView)
        }
    }

    override fun onBind2(model: Feed, callerContext: ArticleDetailContext) {
        super.onBind2(model, callerContext)
        DrawableCache.getInstance().bindLikeDrawable(likeView, model)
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
    fun onEvent(event: DetailActionEvent) {
        val feed = model ?: return
        if (event.action == 2 && event.feedId == FeedUtils.getFeedId(feed)) {
            showLikeAt(event.posX, event.posY)
        }
    }

    private fun showLikeAt(x: Int, y: Int) {
        // Taps while the icon is still shown are ignored.
        if (likeView.parent != null) return
        val size = (DoubleLikeResources.doubleLikeSize * 2.0f).toInt()
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        params.topMargin = y - size / 2
        params.leftMargin = x - size / 2
        container.addView(likeView, params)
        likeView.onClick(likeView)
        if (Me.getInstance().hasNoServiceToken() || ModelPreferenceHelper.isLikeOnNotLogInEnabled()) {
            postLike()
        } else {
            ModuleManager.getModule(LoginModule::class.java).login(viewContext, "FEED_DETAIL_DOUBLE_CLICK",
                ResourceUtils.getString(R.string.login_continue)) { _, _, _ ->
                if (Me.getInstance().hasNoServiceToken()) postLike()
            }
        }
    }

    private fun postLike() {
        val feed = model ?: return
        if (!feed.isPositiveVote()) {
            context3?.eventBus?.post(FeedIdEvent(FeedUtils.getFeedId(feed), true))
        }
    }
}
