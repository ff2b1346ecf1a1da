/*
 * Shows a feed's view count next to an icon. The icon drawable is built once, when the presenter
 * is created, and each bind only rewrites the count text.
 */
package profile.feed

import android.widget.TextView
import app.config.DrawableBuilder
import app.base.main.feed.util.FeedUtils
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.util2.NumberFormatUtil
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.profile.R

internal class FeedCountPresenter : ItemPresenter<Feed>() {
    val mPositiveView: KwaiImageView by bindView(R.id.positive_view)
    val mLookCountView: TextView by bindView(R.id.count_view)

    public override fun onCreate() {
        super.onCreate()
        val builder = DrawableBuilder.of(
            R.drawable.feed_virew_16,
            R.color.color_ffffff
        )
        builder.withSelected(false)
        mPositiveView!!.setImageDrawable(builder.build())
    }

    public override fun onBind(model: Feed, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(model, callerContext)
        // The count from FeedUtils goes through the compact formatter and is set again on every
        // bind, so a reused view shows the number for the feed it is now bound to.
        mLookCountView!!.text = NumberFormatUtil.formatCompactCount(
            FeedUtils.getViewCount(
                model
            )
        )
    }
}
