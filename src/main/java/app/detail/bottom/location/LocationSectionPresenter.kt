/*
 * Connects location data to the shared expandable-banner flow. The banner is offered only for
 * location feeds, its content comes from a new LocationDetailPresenter, and its expansion is
 * tracked in the view model's visibleState.
 */
package app.detail.bottom.location

import detail.bottom.BottomExpandPresenter
import app.feed.article.isLocation
import app.core.presenter.Presenter2
import com.dalrario.kwik.detail.bottom.DetailBottomLayout
import com.dalrario.kwik.model.Feed
import androidx.lifecycle.MutableLiveData

class LocationSectionPresenter : BottomExpandPresenter() {
    override fun isBannerAvailable(feed: Feed): Boolean {
        return model.isLocation()
    }

    override fun createBannerPresenter(): Presenter2<Feed, DetailBottomLayout>? {
        return LocationDetailPresenter()
    }

    override fun getExpandedState(): MutableLiveData<Boolean>? {
        return viewModel?.visibleState
    }
}
