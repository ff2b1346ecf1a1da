/*
 * Binds the tag icon and description of a tag feed card, sized by whether the feed has a cover
 * thumbnail. With one, it uses a 24dp icon, 10dp start margin and 15sp text. Without one, it uses
 * a 16dp icon, 4dp margin and 11sp text, each case with its own text color. The presenter stays on
 * the default EventBus from view attach until onDestroy2. For a FeedWrapper of its own uncovered
 * feed, it changes only the text to the cover style, and the icon keeps its small size.
 */
package app.feed.tag.item

import android.widget.LinearLayout
import android.widget.TextView
import app.common.ui.DensityUtils
import app.common.ui.ResourceUtils
import app.feed.article.getFeedId
import app.homepage.feed.FeedWrapper
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder.HolderContext
import com.dalrario.kwik.homepage.R
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindView
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TagIconPresenter : ItemPresenter<Feed>() {
    private val mTagIconView by bindView<KwaiImageView>(R.id.iv_tag_icon)
    private val mTagView by bindView<TextView>(R.id.tv_tag_desc)

    companion object {
        // Pixel sizes are computed once, on first use of the companion.
        private val largeIconSize = DensityUtils.dpToPx(24f)
        private val smallIconSize = DensityUtils.dpToPx(16f)
    }

    override fun onViewAttached() {
        super.onViewAttached()
        EventBus.getDefault().register(this)
    }

    override fun onDestroy2() {
        super.onDestroy2()
        EventBus.getDefault().unregister(this)
    }

    override fun bindItem(feed: Feed, callerContext: HolderContext) {
        super.bindItem(feed, callerContext)
        // The collection is required here; binding a feed without one throws NullPointerException.
        mTagIconView.setImageUrl(feed.collection!!.icon)
        mTagView.text = feed.collection!!.desc

        setTextStyle(feed.hasCoverThumbnail())
        setIconSize(feed.hasCoverThumbnail())
    }

    private fun setIconSize(hasCoverThumbnail: Boolean) {
        val iconSize = if (hasCoverThumbnail) largeIconSize else smallIconSize
        // The cast requires the icon's parent to be a LinearLayout.
        mTagIconView.layoutParams = (mTagIconView.layoutParams as LinearLayout.LayoutParams).apply {
            width = iconSize
            height = iconSize
        }
    }

    /**
     * Color, margin and size are all set on each call, so a recycled view never keeps a previous
     * feed's style; textSize is in sp.
     */
    private fun setTextStyle(hasCoverThumbnail: Boolean) {
        var marginStart = DensityUtils.dpToPx(4f)
        var textSize = 11f
        if (hasCoverThumbnail) {
            marginStart = DensityUtils.dpToPx(10f)
            textSize = 15f
            mTagView.setTextColor(ResourceUtils.getColor(R.color.color_ffffff_alpha_72))
        } else {
            mTagView.setTextColor(ResourceUtils.getColor(R.color.color_ffffff))
        }
        mTagView.layoutParams = (mTagView.layoutParams as LinearLayout.LayoutParams).apply {
            this.marginStart = marginStart
        }
        mTagView.textSize = textSize
    }

    // The cover image of this feed failed to load: switch to the large text style.
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FeedWrapper) {
        // The feed id check keeps the event from restyling cards of other feeds.
        if (event.feed.getFeedId() == model.getFeedId()) {
            if (model?.hasCoverThumbnail() == false) {
                setTextStyle(true)
            }
        }
    }

}
