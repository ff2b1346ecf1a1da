/*
 * Styles the tag row container of a feed card by whether the feed has a cover thumbnail: no
 * background and a 10dp top margin with one, a rounded color background and a 6dp top margin
 * without. The presenter stays registered on the default EventBus from view attach until
 * onDestroy2. In that window a FeedWrapper for its own feed that has no cover thumbnail switches
 * the container to the no-background, 10dp style. TagCoverPresenter posts that event when its
 * cover image fails to load.
 */
package app.feed.tag.item

import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ui.DensityUtils
import app.config.DrawableBuilder
import app.feed.article.getFeedId
import app.homepage.feed.FeedWrapper
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TagContainerPresenter : ItemPresenter<Feed>() {
    private val mTagContainerLayout by bindView<LinearLayout>(R.id.tag_container)

    override fun onViewAttached() {
        super.onViewAttached()
        // Registration must pair with the unregister in onDestroy2, or the bus keeps a reference
        // to this presenter and keeps delivering events to it.
        EventBus.getDefault().register(this)
    }

    override fun onDestroy2() {
        super.onDestroy2()
        EventBus.getDefault().unregister(this)
    }

    override fun bindItem(model: Feed, callerContext: HolderContext) {
        super.bindItem(model, callerContext)
        // Both the background and the margin are set on every bind, so a recycled view does not
        // keep the style of a previously bound feed.
        mTagContainerLayout.background =
            if (model.hasCoverThumbnail()) null else DrawableBuilder.roundedColorResource(
                R.color.color_000000_alpha_32,
                DensityUtils.dpToPx(666f)
            ).build()
        setTopMargin(DensityUtils.dpToPx(if (model.hasCoverThumbnail()) 10f else 6f))
    }

    private fun setTopMargin(topMargin: Int) {
        // The cast requires the container to be a direct child of a ConstraintLayout, otherwise it
        // throws ClassCastException; the params are reassigned so the view picks up the new
        // margin.
        mTagContainerLayout.layoutParams = (mTagContainerLayout.layoutParams as ConstraintLayout.LayoutParams).apply {
            this.topMargin = topMargin
        }
    }

    // The cover image of this feed failed to load: drop the container background.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedWrapper) {
        // Every registered presenter receives every FeedWrapper, so comparing feed ids limits the
        // change to the card showing the failed feed.
        if (event.feed.getFeedId() == model.getFeedId()) {
            if (model?.hasCoverThumbnail() == false) {
                mTagContainerLayout.background = null
                setTopMargin(DensityUtils.dpToPx(10f))
            }
        }
    }
}
