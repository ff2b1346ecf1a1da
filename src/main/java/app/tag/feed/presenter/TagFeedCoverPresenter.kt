/*
 * Loads a feed's cover into its grid cell and reports the show once the final image is set. The
 * show is logged only when the feed id is absent from the adapter-wide id list. The cover is then
 * passed to RealShowCoverHelper, together with a params builder that the request listener also
 * receives.
 */
package app.tag.feed.presenter

import android.graphics.drawable.Animatable
import app.list.adapter.ItemPresenter
import app.list.adapter.ItemViewHolder
import app.image.placeholder.DraweeBinder
import app.base.main.feed.util.FeedUtils
import app.realtimelog.cache.RealShowCoverHelper
import app.tag.log.TagLogger
import com.dalrario.kwik.image.KwaiImageView
import com.dalrario.kwik.log.realtime.RealShowCoverParamsBuilder
import com.dalrario.kwik.log.realtime.RealShowRequestListener
import com.dalrario.kwik.model.Feed
import com.dalrario.kwik.module.impl.tag.TagIntentParams
import com.dalrario.kwik.mvps.bindView
import com.dalrario.kwik.tag.R
import com.facebook.drawee.controller.BaseControllerListener
import com.facebook.imagepipeline.image.ImageInfo

class TagFeedCoverPresenter(private val tagInfo: TagIntentParams) : ItemPresenter<Feed>() {

    private val mCoverView by bindView<KwaiImageView>(R.id.thumbnail_iv)

    override fun onBind(feed: Feed, callerContext: ItemViewHolder.HolderContext) {
        super.onBind(feed, callerContext)
        if (feed.mUser == null) {
            return
        }
        // Captured at bind time so the later image callback uses this bind's position.
        val position = position
        val builder = RealShowCoverParamsBuilder()
        @Suppress("UNCHECKED_CAST")
        val list: MutableList<String> = getExtra2(1) as MutableList<String>
        DraweeBinder.setFeedImageByTheme(mCoverView, feed,
            object : BaseControllerListener<ImageInfo>() {
                override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                    if (!list.contains(FeedUtils.getFeedId(feed))) {
                        TagLogger.logPhotoShow(feed)
                    }
                    // Runs whether or not the show was logged, for example for a feed id already
                    // in the list.
                    RealShowCoverHelper.addCoverParams(feed, position, builder, list)
                }
            }, RealShowRequestListener(builder))
    }
}
