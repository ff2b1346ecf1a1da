/*
 * Connects product data to the shared expandable-banner flow. The banner is offered only when the
 * bound model has products, its content comes from a new ShopDetailPresenter, and its expansion is
 * tracked in the view model's expandState.
 */
package app.detail.bottom.shop

import detail.bottom.BottomExpandPresenter
import app.feed.article.hasProducts
import app.core.presenter.Presenter2
import com.dalrario.kwik.detail.bottom.DetailBottomLayout
import com.dalrario.kwik.model.Feed
import androidx.lifecycle.MutableLiveData

class ShopSectionPresenter : BottomExpandPresenter() {
    override fun isBannerAvailable(feed: Feed): Boolean {
        return model.hasProducts()
    }

    override fun createBannerPresenter(): Presenter2<Feed, DetailBottomLayout>? {
        return ShopDetailPresenter()
    }

    /**
     * Returns null when there is no view model.
     */
    override fun getExpandedState(): MutableLiveData<Boolean>? {
        return viewModel?.expandState
    }
}
