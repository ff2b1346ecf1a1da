/*
 * Base for a bottom-bar presenter with an expand button and a banner child presenter. Subclasses
 * supply the expanded-state LiveData, the availability test and the banner presenter. onBind2 sets
 * the button's visibility, and after the detail loads an observer shows or collapses the button on
 * each state change and adds the banner presenter on the first expand.
 */
package detail.bottom

import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.core.presenter.Presenter2
import com.dalrario.kwik.detail.bottom.DetailBottomLayout
import com.dalrario.kwik.detail.widget.bottom.DetailBottomExpandButton
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindSelfView

abstract class BottomExpandPresenter : BottomPresenterBase() {

    protected abstract fun getExpandedState(): MutableLiveData<Boolean>?

    protected abstract fun isBannerAvailable(feed: Feed): Boolean

    protected abstract fun createBannerPresenter(): Presenter2<Feed, DetailBottomLayout>?

    private val bannerBtnView by bindSelfView<DetailBottomExpandButton>()
    /**
     * Set on the first true expanded value and then kept, so later expands reuse it.
     */
    private var bannerPresenter: Presenter2<Feed, DetailBottomLayout>? = null

    override fun onDestroy2() {
        super.onDestroy2()
        bannerBtnView.clearAnimation()
    }

    override fun onBind2(model: Feed, callerContext: DetailBottomLayout) {
        super.onBind2(model, callerContext)
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        bannerBtnView.visibility = if (isBannerAvailable(model)) View.VISIBLE else View.INVISIBLE
    }

    override fun onDetailLoaded() {
        super.onDetailLoaded()
        // viewContext must be a LifecycleOwner, which scopes the observer to it.
        getExpandedState()?.observe(viewContext as LifecycleOwner, Observer<Boolean> {
            val feed = viewModel?.feedLiveData?.value
            // State changes are ignored while no feed is loaded or the feed has no banner.
            if (feed == null || !isBannerAvailable(feed)) {
                return@Observer // early return
            }
            if (it) {
                bannerBtnView.show()
                if (bannerPresenter == null) {
                    // If no banner presenter is created, nothing is stored, so the next true value
                    // tries again.
                    val bannerPresenter = createBannerPresenter() ?: return@Observer
                    addChild(0, bannerPresenter)
                    this.bannerPresenter = bannerPresenter
                }
            } else {
                bannerBtnView.collapse()
            }
        })
    }

}
