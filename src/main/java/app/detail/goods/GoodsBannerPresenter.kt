/*
 * Fills a detail-page bottom banner with a title and an optional sponsored link taken from a feed,
 * then recolors it once the detail has loaded. onBind passes the feed to bindFeedInfo, which picks
 * the title source by feed type. onDetailLoaded builds the two arrow icons and observes the view
 * model's loadingState. On each true emission for a normal-type bottom tag, it applies the normal
 * colors. For non-special types it then posts a delayed switch to the highlight icon and colors.
 * applyColors reads normalIcon, so the icons must be built by ensureIcons before any emission is
 * handled.
 */
package app.detail.goods

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import app.base.main.feed.util.FeedUtils
import detail.feedtype.isNormalTypeBottomTag
import detail.feedtype.isNotSpecialType
import detail.analytics.OperationalTracker
import detail.bottom.BottomPresenterBase
import app.feed.article.getAd
import app.feed.article.getFeedType
import app.feed.article.getUserLink
import app.feed.article.getUserLinkText
import app.webview.data.WebViewIntentFactory
import app.config.DrawableBuilder
import app.common.ui.MainHandler
import app.common.ui.ResourceUtils
import com.dalrario.kwik.detail.R
import com.dalrario.kwik.detail.bottom.DetailBottomLayout
import com.dalrario.kwik.detail.widget.bottom.DetailBottomExpandButton
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams
import com.dalrario.kwik.mvps.bindSelfView
import com.dalrario.kwik.mvps.bindView
import com.xyz.library.inject.module.ModuleManager

class GoodsBannerPresenter : BottomPresenterBase() {

    /**
     * The presenter's own root view; bindFeedInfo resets it before each rebind.
     */
    private val bannerButton: DetailBottomExpandButton by bindSelfView()
    private val nameView: TextView by bindView(R.id.title_view)
    private val sponsoredView: TextView by bindView(R.id.sponsored_view)
    private val detailLayout: LinearLayout by bindView(R.id.banner_detail_layout)
    private val arrowView: AppCompatImageView by bindView(R.id.product_arrow_view)

    /**
     * Null until onDetailLoaded runs; after that, both icons are reused for every emission.
     */
    private var normalIcon: Drawable? = null
    private var highlightIcon: Drawable? = null

    override fun onBind(model: Feed, callerContext: DetailBottomLayout) {
        super.onBind(model, callerContext)
        bindFeedInfo(model)
    }

    override fun onDetailLoaded() {
        super.onDetailLoaded()
        ensureIcons()
        // viewContext must be a LifecycleOwner or this cast throws; the observer is tied to that
        // owner's lifecycle.
        viewModel?.loadingState?.observe(viewContext as LifecycleOwner, Observer { expand ->
            if (viewModel?.feedLiveData?.value == null || viewModel?.feedLiveData?.value?.isNormalTypeBottomTag() != true) {
                return@Observer
            }
            // Only true values recolor; false emissions leave the current colors in place.
            if (!expand) {
                return@Observer
            }
            applyColors()
            if (!isNotSpecialType(viewModel?.feedLiveData?.value)) {
                return@Observer
            }
            // Switch to the light colors once the expand animation has had time to run
            MainHandler.mainHandler.postDelayed(object : Runnable {
                override fun run() {
                    // The run happens 2000 ms later, so the presenter may be destroyed or the feed
                    // type may have changed by then; both are checked again before any view is
                    // touched.
                    if (isDestroyed) return
                    if (!isNotSpecialType(viewModel?.feedLiveData?.value)) return
                    arrowView.setImageDrawable(highlightIcon)
                    nameView.setTextColor(ResourceUtils.getColor(R.color.color_ffffff))
                    sponsoredView.setTextColor(ResourceUtils.getColor(R.color.color_66ffffff))
                }
            }, 2000L)
        })
    }

    /**
     * Each icon is created only when null, so repeated calls keep the same instances; both tint
     * the same drawable resource with different color resources.
     */
    private fun ensureIcons() {
        if (normalIcon == null) {
            normalIcon = DrawableBuilder.tinted(R.drawable.ic_detail_goods_more, R.color.color_646464).build()
        }
        if (highlightIcon == null) {
            highlightIcon = DrawableBuilder.tinted(R.drawable.ic_detail_goods_more, R.color.color_ffffff).build()
        }
    }

    private fun bindFeedInfo(feed: Feed?) {
        // Non-normal feeds return before the button reset, leaving the views exactly as they were.
        if (feed?.isNormalTypeBottomTag() != true) {
            return
        }
        bannerButton.reset()
        val feedType = feed.getFeedType()
        // Type 2 takes the ad name, 3 the user link name, and 1 the operational name; any other
        // value leaves the earlier text and sponsored visibility unchanged.
        when (feedType) {
            2 -> {
                nameView.text = feed?.getAd()?.name
                sponsoredView.visibility = View.GONE
            }
            3 -> {
                nameView.text = feed?.getUserLink()?.name
                val text = feed?.getUserLinkText()
                // Null or empty link text hides the sponsored label; for example, "" gives GONE.
                if (text != null && text.isNotEmpty()) {
                    sponsoredView.visibility = View.VISIBLE
                    // The click handler reads the link text from the feed again at click time and
                    // uses it as the web view URL; the !! throws if that text is null then.
                    sponsoredView.setOnClickListener {
                        OperationalTracker.trackViewAllSponsored()
                        viewContext.startActivity(
                            ModuleManager.getModule(WebViewIntentFactory::class.java).createWebViewIntent(
                                feed?.getUserLinkText()!!.let { link ->
                                    WebViewIntentParams(link)
                                }
                            ).apply {
                                // The web view intent carries a bundle under PAGE_PARAMS whose
                                // source is DETAIL.
                                putExtra("PAGE_PARAMS", Bundle().apply {
                                    putString("source", "DETAIL")
                                })
                            }
                        )
                    }
                } else {
                    sponsoredView.visibility = View.GONE
                }
            }
            1 -> {
                nameView.text = FeedUtils.getOperational(feed)?.name
                sponsoredView.visibility = View.GONE
            }
            else -> {}
        }
    }

    private fun applyColors() {
        // Called straight from the observer, so it needs its own destruction check.
        if (isDestroyed) return
        arrowView.setImageDrawable(normalIcon)
        nameView.setTextColor(ResourceUtils.getColor(R.color.color_222222))
        sponsoredView.setTextColor(ResourceUtils.getColor(R.color.color_a7a7a7))
    }
}
