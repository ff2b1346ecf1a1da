/*
 * Shows a shop or external-link entry on a profile and opens it in a web view when tapped. onBind2
 * and the ProfileUpdatedEvent handler both go through updateShop. It sets visibility, picks the
 * URL, wires up the sponsored notice and the container click, and sets the label and icon. The
 * event handler acts only on the viewer's own profile and renders from Me instead of the bound
 * model. onRefresh hides the entry on the viewer's own profile until it is rendered again.
 */
package app.profile.ui

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.config.DrawableBuilder
import app.feed.article.getPhotoId
import app.feed.model.ProfileUpdatedEvent
import app.media.util.IconTinter
import app.profile.main.ProfileEventPresenter
import app.settings.report.ProfileLogger
import app.user.util.getLawsPageUrl
import app.user.util.getLinkName
import app.user.util.getLinkUrl
import app.user.util.getShopName
import app.user.util.getShopUrl
import app.user.util.getUserId
import app.user.util.isLinkEmpty
import app.user.util.isSameUser
import app.user.util.isShopEmpty
import app.webview.data.WebViewIntentFactory
import com.dalrario.kwik.model.user.Me
import com.dalrario.kwik.model.user.User
import com.dalrario.kwik.module.impl.webview.WebViewIntentParams
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.profile.R
import com.xyz.library.inject.module.ModuleManager
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import profile.state.ProfileState
import profile.state.UserHolder

class ShopPresenter : ProfileEventPresenter() {
    private val shopContainer by bindView<FrameLayout>(R.id.shop_layout)
    private val storeIconView by bindView<ImageView>(R.id.iv_store_icon)
    private val storeNameView by bindView<TextView>(R.id.tv_store_name)
    private val storeArrowView by bindView<ImageView>(R.id.store_arrow_view)
    private val sponsoredView by bindView<TextView>(R.id.tv_sponsored)

    override fun onViewAttached() {
        super.onViewAttached()
        IconTinter.setTintedIcon(storeArrowView, R.drawable.ic_unfold_pf)
    }

    override fun onRefresh() {
        super.onRefresh()
        // model may be null here, so the user passed to isSameUser can be null.
        if (isSameUser(Me.getInstance(), model?.user)) {
            shopContainer.visibility = View.GONE
        }
    }

    override fun onBind2(model: UserHolder, callerContext: ProfileState) {
        super.onBind2(model, callerContext)
        updateShop(model.user)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: ProfileUpdatedEvent) {
        // Updates to the viewer's profile matter only when the viewer's own profile is shown.
        if (!isSameUser(Me.getInstance(), model?.user)) {
            return
        }
        // Logs a link share only when Me now has a link and no shop, and the bound model's user,
        // which this handler never updates, had no link or had a shop. Example: the model had a
        // shop and Me now has only a link, so the share is logged.
        if (isShopEmpty(Me.getInstance())
                && !isLinkEmpty(Me.getInstance())
                && (isLinkEmpty(model?.user) || !isShopEmpty(model?.user))
        ) {
            ProfileLogger.logLinkShare(Me.getInstance())
        }
        // Renders from Me; the bound model is not reread.
        updateShop(Me.getInstance())
    }

    private fun updateShop(user: User?) {
        val isShopEmpty = isShopEmpty(user)
        val isLinkEmpty = isLinkEmpty(user)
        // With neither a shop nor a link there is nothing to open, so the whole entry is hidden.
        if (isShopEmpty && isLinkEmpty) {
            shopContainer.visibility = View.GONE
            return
        }
        shopContainer.visibility = View.VISIBLE

        // The shop takes precedence over the plain link.
        val url = if (!isShopEmpty) getShopUrl(user) else getLinkUrl(user)
        // With a missing URL the container stays visible but keeps whatever click handler, label
        // and icon it had before.
        if (url.isNullOrEmpty()) {
            return
        }
        val lawsPageUrl = getLawsPageUrl(user)
        if (lawsPageUrl.isNullOrEmpty()) {
            sponsoredView.visibility = View.GONE
        } else {
            sponsoredView.visibility = View.VISIBLE
            sponsoredView.setOnClickListener {
                ProfileLogger.logSponsoredUrlClick()
                // The laws URL is read again when the notice is tapped, and the web view is tagged
                // with source PROFILE.
                WebViewIntentParams(getLawsPageUrl(user) ?: throw NullPointerException())
                        .also {
                            viewContext.startActivity(ModuleManager.getModule(WebViewIntentFactory::class.java)
                                    .createWebViewIntent(it)
                                    .apply {
                                        putExtra("PAGE_PARAMS", Bundle().apply {
                                            putString("source", "PROFILE")
                                        })
                                    })
                        }
            }
        }

        // The listener keeps isShopEmpty and url from this call, while model?.user is read when
        // the tap happens.
        shopContainer.setOnClickListener {
            if (!isShopEmpty) {
                ProfileLogger.logProfileShopEnter(model?.user)
            } else {
                ProfileLogger.logLinkView(model?.user)
            }
            WebViewIntentParams(url)
                    .also {
                        viewContext.startActivity(ModuleManager.getModule(WebViewIntentFactory::class.java)
                                .createWebViewIntent(it)
                                .apply {
                                    putExtra("SOURCE", "PROFILE_LINK")
                                    putExtra("PAGE_PARAMS", Bundle().apply {
                                        putString("url", url)
                                        putString("source_page", "profile")
                                        putString("source_user_id", getUserId(model?.user))
                                        // callerContext and its fragment are chained with null
                                        // checks, so getPhotoId may receive a null feed.
                                        putString("source_photo_id", callerContext?.fragment?.feed.getPhotoId())
                                    })
                                })
                    }
        }
        // Uses the same shop-first rule as url. The else-if always holds here, because the case
        // with both empty returned earlier.
        if (!isShopEmpty) {
            storeNameView.text = getShopName(user)
            storeIconView.setImageDrawable(DrawableBuilder
                    .create(R.drawable.ic_store, R.color.color_ffffff)
                    .build())
        } else if (!isLinkEmpty) {
            storeNameView.text = getLinkName(user)
            storeIconView.setImageDrawable(DrawableBuilder
                    .create(R.drawable.ic_share_link, R.color.color_ffffff)
                    .build())
        }
    }

    /**
     * Required for onEvent to receive ProfileUpdatedEvent posts.
     */
    override fun needsEventBus(): Boolean = true
}
